/*
 * Binds the coupon list adapter to MyCouponData; still abstract, so callers must supply
 * itemClicked.
 */
package com.tornerex.u00660.adapter;

import android.content.Context;

import com.tornerex.u00660.dto.coupon.MyCouponData;

import java.util.ArrayList;

/**
 * 내 쿠폰 목록
 */
public abstract class MyCouponListAdapter extends CouponListAdapter<MyCouponData> {

    public MyCouponListAdapter(Context context, ArrayList<MyCouponData> list) {
        super(context, list);
    }
}
