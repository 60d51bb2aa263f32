/*
 * Holds one album entry, with its path, display name, file count and preview bitmap, which the
 * album grid adapters render as a labelled thumbnail.
 */
package com.synovia.lockvideophoto.doituong;

import android.graphics.Bitmap;

public class MediaFolder {
	public String path;
	public String folder;
	public int coutFileinFolder;
	public Bitmap last_image;
	public MediaFolder(String path, String folder,int coutFileinFolder,Bitmap bm)
	{
		this.path=path;
		this.folder=folder;
		this.coutFileinFolder=coutFileinFolder;
		this.last_image=bm;
	}
}
