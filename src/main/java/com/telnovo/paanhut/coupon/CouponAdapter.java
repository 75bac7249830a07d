/*
 * Binds a list of CouponModel records to coupon_row_list rows, one row per entry.
 * onCreateViewHolder inflates a row and CouponViewHolder looks up its three text views once.
 * onBindViewHolder then fills or hides those views for one position. The constructor keeps the
 * caller's list itself rather than a copy, so the rows show whatever that list holds once the
 * adapter is notified.
 */
package com.telnovo.paanhut.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnovo.paanhut.R;

import java.util.List;

/**
 * The customer's coupons in the "My Rewards" dialog: code, discount and the date it was given. A
 * row without a code is the placeholder the caller adds when there is none ("No coupon found" in
 * createdDate); it shows only that text.
 */
public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    private List<CouponModel> coupons;
    /**
     * Used only to read the currency string resource for the amount line.
     */
    private Context context;

    public CouponAdapter(List<CouponModel> coupons, Context context) {
        this.coupons = coupons;
        this.context = context;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coupon_row_list, parent, false);
        return new CouponViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CouponViewHolder holder, int position) {
        CouponModel coupon = coupons.get(position);
        // TextUtils.isEmpty covers both null and "", so a coupon whose code is an empty string is
        // also drawn as the placeholder row.
        if (TextUtils.isEmpty(coupon.getCouponCode())) {
            holder.couponCode.setVisibility(View.GONE);
            holder.couponAmount.setVisibility(View.GONE);
            holder.createdDate.setText(coupon.getCreatedDate());
            return;
        }
        // Rows are recycled, so a holder that last showed a placeholder still has these views
        // hidden. Both must be made visible again here.
        holder.couponCode.setVisibility(View.VISIBLE);
        holder.couponAmount.setVisibility(View.VISIBLE);
        holder.couponCode.setText(coupon.getCouponCode());
        // For example, an amount of 50 shows as the R.string.rs text, a space, then "50 off". The
        // number is printed as the whole int it is stored as.
        holder.couponAmount.setText(context.getResources().getString(R.string.rs) + " " + coupon.getCouponAmount() + " off");
        String given = coupon.getCreatedDate();
        // The time is added only when present. A date with a time gives "date time" with one
        // space, and a date alone is shown unchanged.
        if (!TextUtils.isEmpty(coupon.getCreatedTime())) {
            given = given + " " + coupon.getCreatedTime();
        }
        holder.createdDate.setText(given);
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static class CouponViewHolder extends RecyclerView.ViewHolder {
        TextView couponCode;
        TextView couponAmount;
        TextView createdDate;

        CouponViewHolder(View itemView) {
            super(itemView);
            couponCode = itemView.findViewById(R.id.txt_coupon_code);
            couponAmount = itemView.findViewById(R.id.txt_coupon_amount);
            createdDate = itemView.findViewById(R.id.txt_created_date);
        }
    }
}
