package com.quarania.kscecs.mine;

import com.quarania.kscecs.net.response_entity.FavoriteStandardContent;

/**
 * 点击文件事件接口
 */
public interface OnStandardContentClickListener {
    /**
     * 当主体被点击时回调
     *
     * @param stand 主体信息
     */
    void onStandardContentClick(FavoriteStandardContent stand);
}
