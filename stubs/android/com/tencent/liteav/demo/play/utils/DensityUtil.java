// Stand-in for DensityUtil of the outside Tencent LiteAV SuperPlayer demo module
// (com.tencent.liteav.demo.play.utils). Written for this app from its callers
// (book/BookListScreenPopWin); it is not the module's code.
package com.tencent.liteav.demo.play.utils;

import android.content.Context;

public class DensityUtil {
    /**
     * Converts dp to pixels for the screen density, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
