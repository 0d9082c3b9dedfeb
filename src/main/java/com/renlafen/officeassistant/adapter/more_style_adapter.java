/*
 * Feeds a two-row theme settings list. Each row pairs a fixed label from string resources with the
 * current value taken from the tips array. updateSkinString swaps in new values and calls
 * notifyDataSetChanged so the rows are drawn again.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

/**
 * 主题样式
 */
public class more_style_adapter extends BaseAdapter {
    Context ctx;
    String[] tipString;

    public more_style_adapter(Context context, String[] tips) {
        this.ctx = context;
        this.tipString = tips;
    }

    @Override
    public int getCount() {
        return this.tipString.length;
    }

    @Override
    public Object getItem(int arg0) {
        return this.tipString[arg0];
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        // A new holder is built on every call. When a row is reused, that holder is replaced by
        // the one stored in the view's tag, so the lookups run only on first inflation.
        ViewHolder holder = new ViewHolder();
        if (arg1 == null) {
            arg1 = LayoutInflater.from(ctx).inflate(R.layout.tixing_list, null);
            holder.tixing = (TextView) arg1.findViewById(R.id.tixing);
            holder.onedayLable = (TextView) arg1.findViewById(R.id.time);
            holder.iamge = (ImageView) arg1.findViewById(R.id.image);
            arg1.setTag(holder);
        } else {
            holder = (ViewHolder) arg1.getTag();
        }
        // Position 0 gets the skin style label and position 1 the display mode label. Any other
        // position gets no text set here.
        if (arg0 == 0) {
            holder.tixing.setText(ctx.getString(R.string.skinstyle));
            holder.onedayLable.setText(this.tipString[arg0]);
        } else if (arg0 == 1) {
            holder.tixing.setText(ctx.getString(R.string.displaymode));
            holder.onedayLable.setText(this.tipString[arg0]);
        }
        return arg1;
    }

    public void updateSkinString(String[] tips) {
        this.tipString = tips;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView tixing;
        TextView onedayLable;
        ImageView iamge;
    }

}
