/*
 * Holds the fixed list of sticker drawables and a grid adapter that shows each one as a tile.
 * Adapter positions are indexes into stickerIcons, so a caller turns a chosen position into a
 * drawable id with stickerIcons[position].
 */
package com.syleno.apps.entertaiment.censoredcamera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * @description - Data object for Generic Sticker used in
 *                the image editor.
 */
public class StickerPicker {       

	/**
	 * The array order is the order shown in the grid, so inserting or moving an entry changes
	 * which drawable each position maps to.
	 */
	static Integer[] stickerIcons = 
    {
		R.drawable.cc_mosaic,
		R.drawable.sc_filters_stainedglass1,
		R.drawable.sc_filters_stainedglass2,
		R.drawable.sc_filters_stainedglass3,
		R.drawable.sc_filters_stainedglass4,
		R.drawable.sc_filter_blurblack,
		R.drawable.sc_filter_blurflesh,
		R.drawable.sc_filter_blurgrey,
		R.drawable.sc_filter_blurwhite,
		R.drawable.sc_filter_ovalblr_black, 
		R.drawable.sc_filter_ovalblr_flesh,
		R.drawable.sc_filter_ovalblr_grey,
		R.drawable.sc_filter_ovalblr_white,		
		R.drawable.sc_filters_blackstrip,
		R.drawable.sc_filters_pxblack,
		R.drawable.sc_filters_pxflesh,
		R.drawable.sc_filters_pxgray,
		R.drawable.sc_filters_pxwhite,
		R.drawable.sc_filters_questionmark,
		R.drawable.sc_filters_redstrip,
		R.drawable.sc_filters_twrlblack,
		R.drawable.sc_filters_twrlflesh,
		R.drawable.sc_filters_twrlgray,
		R.drawable.sc_filters_twrlwhite,
		R.drawable.sc_filters_censored1,
		R.drawable.sc_filters_censored2,
		R.drawable.sc_filters_censored3,
		R.drawable.sc_filters_star1,
		R.drawable.sc_filters_star2,
		R.drawable.sc_filters_pxmix1,
		R.drawable.sc_filters_pxmix2,
		R.drawable.sc_filters_caution,
		R.drawable.sc_filters_caution_warning,
		R.drawable.sc_filters_keepout,
		R.drawable.sc_filters_keepout_warning,
		R.drawable.sc_filters_warning_black,
		R.drawable.sc_filters_warning_fat,
		R.drawable.sc_filters_warning_red
	};
	
    /**
     * Static nested adapter that reads the shared stickerIcons array directly and needs only a
     * context to build its views.
     */
    public static class StickerAdapter extends BaseAdapter {
	        private Context context;
	
	        public StickerAdapter(Context c) {                
	                context = c;
	        }
	
	        public int getCount() {
	                // One tile per drawable.
	                return stickerIcons.length;
	        }
	
	        /**
	         * Returns the position itself, not the drawable id; look the id up in stickerIcons.
	         */
	        public Object getItem(int position) {
	                return position;
	        }
	
	        public long getItemId(int position) {
	                return position;
	        }
	
	        public View getView(int position, View convertView, ViewGroup parent) {
	                ImageView iv;
	
	                // A new tile is built only when there is no recycled view to reuse.
	                if (convertView == null) {
	                    iv = new ImageView(context);
	                    // Fixed 120 by 120 pixel tiles with the image centre-cropped inside 3
	                    // pixels of padding.
	                    iv.setLayoutParams(new AbsListView.LayoutParams(120, 120));
	                    iv.setAdjustViewBounds(false);
	                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);                        
	                    iv.setPadding(3, 3, 3, 3);
	                }                 
	                else 
	                	iv = (ImageView) convertView;
	                                                       
	                // Set in both branches so a recycled tile never keeps showing its previous
	                // sticker.
	                iv.setImageResource(stickerIcons[position]);
	                return iv;
	        }
	}
}
