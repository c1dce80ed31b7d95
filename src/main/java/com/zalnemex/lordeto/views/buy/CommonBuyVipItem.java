package com.zalnemex.lordeto.views.buy;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Root view of one VIP product card (item_common_vip, bound by ItemCommonVipBinding).
 */
public class CommonBuyVipItem extends RelativeLayout {

    /**
     * The (Context, AttributeSet) constructor is the one layout inflation calls for an XML tag.
     */
    public CommonBuyVipItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
