// Stand-in for WeekCalendar's OnDateClickListener (noman.weekcalendar.listener): told which day was tapped.
package noman.weekcalendar.listener;

import org.joda.time.DateTime;

public interface OnDateClickListener {
    void onDateClick(DateTime dateTime);
}
