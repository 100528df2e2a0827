/*
 * Callback that receives the lesson-package cell the user tapped.
 */
package com.quarania.kscecs.special_topic;

import com.quarania.kscecs.net.response_entity.LessonPackageDetailCellInfo;

public interface OnLessonPackageCellClickListener {
    void onLessonPackageCellClick(LessonPackageDetailCellInfo lesson);
}
