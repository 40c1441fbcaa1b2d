// Stand-in for FolioReader (an EPUB reader): no reader is kept, so there is nothing to clear.
package com.folioreader;

public class FolioReader {
    public static void clear() {
    }
}
