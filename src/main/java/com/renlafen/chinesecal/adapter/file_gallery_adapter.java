/*
 * Supplies Gallery pages that show images decoded from file paths, one page per entry in fileList.
 * Each getView call decodes the file for that position again, falls back to a bundled drawable
 * when no bitmap results, and shows the result in a PreviewImageView. updateItem swaps the path
 * list and selected path without asking the Gallery to redraw.
 */
package com.renlafen.chinesecal.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.renlafen.chinesecal.R;
import com.renlafen.chinesecal.activity.image.PreviewImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 显示本地图片
 *
 */
public class file_gallery_adapter extends BaseAdapter {

	/**
	 * Paths of the images to show, one per position.
	 */
	List<String> fileList = new ArrayList<String>();

	Map<String, Bitmap> imagelist = new HashMap<String, Bitmap>();
	private Context context;
	String selectPath;
	

	PreviewImageView lastImageView;
	int screenwith;
	int screenheight;
	Bitmap bpdeault;
	Bitmap newBitmap;

	public file_gallery_adapter(Context context, List<String> fileList,
			String selectPath, int screenwith, int screenheight) {
		this.context = context;
		this.fileList = fileList;
		this.selectPath = selectPath;
		this.screenwith = screenwith;
		this.screenheight = screenheight;
	}

	@Override
	public int getCount() {
		return fileList.size();
	}

	@Override
	public Object getItem(int i) {

		// getItem and getItemId return no item data, so callers must use the position to index
		// fileList themselves.
		return null;
	}

	@Override
	public long getItemId(int i) {

		return 0l;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {

		Bitmap newBitmap = null;
		// Each position shows the image at its path in fileList.
		if (new File(fileList.get(index)).exists()) {
			
			// decodeFile returns null for content it cannot decode, and an OutOfMemoryError from a
			// large image is caught and ignored, so both cases reach the fallback below.
			try {
				newBitmap = BitmapFactory.decodeFile(fileList.get(index));
			} catch (OutOfMemoryError e) {

			}
		}
		// fall back to the bundled image when the screenshot is missing or cannot be decoded
		if (newBitmap == null) {
			newBitmap= ((BitmapDrawable)context.getResources().getDrawable(R.drawable.bestorbaddetail)).getBitmap();
		}

		PreviewImageView previewImageView;

		// A new PreviewImageView is built with the size of the first bitmap it gets; a recycled
		// one keeps those size arguments and only receives the new bitmap.
		if (convertView == null) {
			
			previewImageView = new PreviewImageView(context, newBitmap.getWidth(), newBitmap.getHeight());
			previewImageView.setLayoutParams(new Gallery.LayoutParams(
					Gallery.LayoutParams.FILL_PARENT,
					Gallery.LayoutParams.FILL_PARENT));

		} else{
			previewImageView= (PreviewImageView) convertView;
		}
	   
		previewImageView.setImageBitmap(newBitmap);
		return previewImageView;
	}

	/**
	 * Only replaces the fields and does not call notifyDataSetChanged, so pages already built stay
	 * unchanged until the Gallery asks for them again.
	 */
	public void updateItem(List<String> fileList, String selectPath) {
		this.fileList = fileList;
		this.selectPath = selectPath;
	}

}
