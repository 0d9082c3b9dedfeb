/*
 * Supplies the rows of a list of start-password choices, one row per title, each with a title, a
 * lock icon and a check mark. getView inflates a row or reuses one, then fills it from the titles
 * array and the selected index held in the adapter. updateSl and updateTitle replace that state
 * and call notifyDataSetChanged so that the list redraws its visible rows with the new values.
 */
package com.renlafen.officeassistant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renlafen.officeassistant.R;

/**
 * 启动密码设置
 */
public class more_startpwd_adapter extends BaseAdapter {

    Context ctx;
    String[] titles;
    /**
     * Position of the row that shows the check mark. A value that matches no position leaves every
     * check mark hidden.
     */
    int sel = 0;

    public more_startpwd_adapter(Context context, String[] titles, int sel) {
        this.ctx = context;
        this.titles = titles;
        this.sel = sel;
    }

    @Override
    public int getCount() {
        return this.titles.length;
    }

    @Override
    public Object getItem(int position) {
        return this.titles[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * A recycled row keeps its ViewHolder in the view tag, so the three findViewById lookups run
     * only when a row is first inflated.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.simple_list_item_1, null);
            holder.Tipimag = (ImageView) convertView.findViewById(R.id.imgtip);
            holder.Title = (TextView) convertView.findViewById(R.id.item_title);
            holder.Selectimage = (ImageView) convertView.findViewById(R.id.imgsel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.Title.setText(this.titles[position]);
        // Only the first two rows get an icon here: position 0 gets the number lock and position 1
        // gets the picture lock.
        if (position == 0) {
            Drawable mDrawable = ctx.getResources().getDrawable(R.drawable.numberlock);
            holder.Tipimag.setImageDrawable(mDrawable);
        } else if (position == 1) {
            Drawable mDrawable = ctx.getResources().getDrawable(R.drawable.piclock);
            holder.Tipimag.setImageDrawable(mDrawable);
        }
        // Both branches set visibility because a recycled row may still carry the previous row's
        // state. With sel 1 and two titles, row 0 hides its mark and row 1 shows it.
        if (sel == position) {
            holder.Selectimage.setVisibility(View.VISIBLE);
        } else {
            holder.Selectimage.setVisibility(View.GONE);
        }

        return convertView;
    }

    public void updateSl(int sl) {
        this.sel = sl;
        this.notifyDataSetChanged();
    }

    public void updateTitle(String[] titObj) {
        this.titles = titObj;
        this.notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView Tipimag;
        TextView Title;
        ImageView Selectimage;
    }
}
