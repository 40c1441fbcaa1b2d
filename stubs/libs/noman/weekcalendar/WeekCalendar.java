// Stand-in for WeekCalendar (noman.weekcalendar): a working strip of this week's seven days, Monday to Sunday.
package noman.weekcalendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeConstants;

import noman.weekcalendar.listener.OnDateClickListener;

public class WeekCalendar extends LinearLayout {

    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int SELECTED_COLOR = 0xFFBBDEFB;
    private OnDateClickListener listener;
    private View selected;

    public WeekCalendar(Context context) {
        this(context, null);
    }

    public WeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        DateTime today = new DateTime().withTimeAtStartOfDay();
        DateTime monday = today.withDayOfWeek(DateTimeConstants.MONDAY);
        // Builds only the current week, and the strip cannot be swiped, while WeekCalendar pages
        // between weeks.
        for (int i = 0; i < 7; i++) {
            final DateTime day = monday.plusDays(i);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText(day.getDayOfMonth() + "\n" + WEEK[i]);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(v);
                    if (listener != null) listener.onDateClick(day);
                }
            });
            addView(tv, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            //开始时选中今天
            if (day.equals(today)) select(tv);
        }
    }

    private void select(View v) {
        if (selected != null) selected.setBackgroundColor(Color.TRANSPARENT);
        selected = v;
        v.setBackgroundColor(SELECTED_COLOR);
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.listener = listener;
    }
}
