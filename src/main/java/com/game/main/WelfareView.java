/*
 * Shows a full-screen dialog with one centered ad image and a close button at its top-right.
 * loadAD downloads the WelfareModel's fimage on a background thread, or reuses a cached copy, then
 * scales it on the handler's thread, sets it and reports loaded. A failed load closes the dialog
 * and reports error. onCreate builds the views and shows whatever bitmap is already held, so the
 * image appears whether loading finishes before or after the dialog is created. Image taps report
 * click and are counted in the SDK store; close dismisses and reports close.
 */
package com.game.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.callevex.sdk.MySDK;
import com.callevex.util.Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WelfareView extends Dialog{
	private ViewGroup rootLayout;
	ImageView mCloseImgView;
    Bitmap mWebBitmap;
    ImageView mWebImgView;
    Activity mContext;
    private WelfareModel adItem;
    
    public WelfareView(Activity context){
        super(context,Utils.getStyleId(context, "dialog_splash"));
        mContext = context;
    }
    
    private void requestFeature() {
       
    }
    
    /**
     * Runs on the thread that created the dialog; case 1 hands a downloaded bitmap to
     * mPicListener and failures are posted here too, so listeners run there and not on the
     * download thread.
     */
    private Handler handler = new Handler() {
	    public void handleMessage(Message msg) {
		    switch (msg.what) {
			    // Case 0 sets a bitmap on the ImageView sent with it; loadImageData only sends
			    // case 1.
			    case 0:{
					    Object[] params = (Object[]) msg.obj;
					    Bitmap currBmp = (Bitmap) params[0];
					    ImageView image = (ImageView) params[1];
					    if (image != null) {
						    image.setImageBitmap(currBmp);
					    }
				    }break;
			    case 1:{
					    Object[] params = (Object[]) msg.obj;
					    Bitmap bmp = (Bitmap) params[0];
					    if(mPicListener != null) {
						    mPicListener.loaded(bmp);
					    }
				    }break;
			    default:break;
		    }
	    }
    };
    
   /**
    * Set by loadAD and read by the load callbacks and by the click handlers built in onCreate.
    */
   WelfareListener mListener = null;
   /**
    * Replaced on each loadImageData call; case 1 delivers to whichever listener is current when
    * the message arrives.
    */
   PicLoadListener mPicListener = null;
   boolean mbShowInClient = false;
   public void loadAD(final Context context,WelfareListener listener,WelfareModel item){
       adItem = item;
       mListener = listener;
       // An empty fimage skips the download and only closes the dialog; the listener is not told.
       if("".equals(adItem.fimage)){
    	   closeAd();
       } else {
    	   loadImageData(context, adItem.fimage, new PicLoadListener(){
            @Override
            public void loaded(Bitmap bitmap) {
                  DisplayMetrics dm = new DisplayMetrics();
                  mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);  
                    //广告图片与屏幕宽度之比
                   float widthposition = ((float) dm.widthPixels) / bitmap.getWidth();
                   //居中缩放，原图宽度为屏幕的0.75
                   if(bitmap.getWidth() < (dm.widthPixels *0.8) || bitmap.getWidth() < bitmap.getHeight()){
                   // The factor makes the image span 0.75 of the screen width. On a 1080px screen
                   // a 600px-wide image gets 1.8 × 0.75 = 1.35 and ends up 810px wide. This
                   // applies when the image is under 0.8 of the screen width or taller than it is
                   // wide; otherwise the bitmap is kept as is.
                   float percent = widthposition * 0.75f;
                   Matrix matrix = new Matrix();
                   matrix.postScale(percent, percent);
                   mWebBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                 }else{mWebBitmap = bitmap;}
                 // mWebImgView exists only after onCreate; before then the bitmap is just held in
                 // mWebBitmap for onCreate to show.
                 if(mWebImgView != null){
                     if("".equals(adItem.fimage)) {
                         mWebImgView.setImageBitmap(bitmap);
                     } else{mWebImgView.setImageBitmap(mWebBitmap);}
                 }
                 if(mListener != null){
                     mListener.loaded();
                 }
            }
            @Override
            public void fail() {
                 // The dialog is closed before the listener is told.
                 closeAd();
                 if(mListener != null) {
                     mListener.error();
                 }
              }
          });
      }
  }
    
  public static void closeQuietly(OutputStream os){
	 // Null streams are ignored and close errors are swallowed, so finally blocks can call these
	 // without checks.
	 if(os == null) return;
	 try{
		os.flush();
		os.close();
	 }catch(IOException ioe){}
  }
  
  public static void closeQuietly(InputStream is){
	  if(is == null) return;
	  try{
		  is.close();
	  } catch (IOException ioe){}
  }
  
  // Returns false once the image has been downloaded and saved, true when loading failed.
  public static boolean loadImageFromURLSource(Context context,final String path,final String savePath){
	  InputStream is = null;
	  BufferedOutputStream bos = null;
	  // savePath is treated as a directory and created if missing. The file name is the URL's last
	  // path segment, so a path ending in /ad.jpg is saved as savePath/ad.jpg.
	  File file = new File(savePath);
	  if(!file.exists()){
		  file.mkdirs();
	  }
	  try {
		  URL url = new URL(path);
		  is = (InputStream)url.getContent();
		  BitmapFactory.Options opts = new BitmapFactory.Options();  
		  // The image is decoded at full size and then re-encoded as PNG, whatever its source
		  // format.
		  opts.inSampleSize = 1; 
		  Bitmap source = BitmapFactory.decodeStream(is, new Rect(), opts); 
		  bos = new BufferedOutputStream(new FileOutputStream(file+"/"+path.substring(path.lastIndexOf("/") +1, path.length())));
	      source.compress(Bitmap.CompressFormat.PNG, 100, bos);
	      bos.flush();
	      return false;
	  } catch (Exception ex) {
		  // Any failure, including a null decode result reaching compress, ends in return true.
		  ex.printStackTrace();
      } finally{
    	closeQuietly(is);
    	closeQuietly(bos);
      }
	  return true;
  }
  
  public void loadImageData(final Context ctx,final String imageURL,final PicLoadListener listener){
	     // The listener is stored before the thread starts so that case 1 can reach it. A null URL
	     // stores the listener but never calls it.
	     mPicListener = listener;
		 if(imageURL != null){
		    new Thread(){
				@Override
				public void run() {
					Log.d("", ">>>>>>>loadImageData>>>>>>>imageURL:"+imageURL);
					// Cache files live at cacheDir/large/ plus the last URL segment, the same path
					// used by loadImageFromURLSource and the decode below. Two URLs sharing a last
					// segment therefore share one file.
					new File(ctx.getCacheDir() + "/large/").mkdirs();
					File file = new File(ctx.getCacheDir() + "/large/" + imageURL.substring(imageURL.lastIndexOf("/") + 1, imageURL.length()));
					Log.d("", ">>>>>>>>>>>>>file:"+file);
					boolean bFailed = false;
					Bitmap bmp = null;
					if(!file.isFile()){
					   bFailed = loadImageFromURLSource(ctx,imageURL,ctx.getCacheDir() + "/large/");
					} else {
						InputStream is = null;
						// A cached file under 1000 bytes counts as broken, because integer
						// division makes 999 bytes come out as 0. That file is deleted and
						// downloaded again. A file that cannot be opened also leaves nSize at 0.
						int nSize = 0;
						try{
						  is = new FileInputStream(file);
						  nSize = is.available();
						}catch(Exception ex){}
						finally{
						   closeQuietly(is);
						}
						nSize /= 1000;
						if(nSize <= 0){
							file.delete();
							bFailed = loadImageFromURLSource(ctx,imageURL,ctx.getCacheDir() + "/large/");
						}
					}
					
					// bFailed stays false when the cached file is reused, so decoding runs in that
					// case too.
					if(!bFailed){
				        bmp = BitmapFactory.decodeFile(ctx.getCacheDir() + "/large/" + imageURL.substring(imageURL.lastIndexOf("/") + 1, imageURL.length()));
				        // Marks this URL in the SDK store with 1.
				        MySDK.getSDK().put(ctx, imageURL, 1);
					}
					// bmp is null after a failed download or when decoding the file fails; both
					// cases call listener.fail on the handler's thread.
					if(bmp != null){
						Message msg = handler.obtainMessage(1,new Object[]{bmp});
	                    handler.sendMessage(msg);
					} else {
					    handler.post(new Runnable() {
					        public void run() {
					            listener.fail();
					        }
					    });
					}
				}
		    }.start();
	     }
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFeature();
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);  
        FrameLayout frameLayout = new FrameLayout(mContext); 
        // An outer full-size FrameLayout centers rootLayout, which holds the image with the close
        // button layered at its top-right.
        addContentView(frameLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));  
        rootLayout = new FrameLayout(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);  
        params.gravity = Gravity.CENTER;  
        frameLayout.addView(rootLayout,params);
        mWebImgView = new ImageView(mContext);
        mWebImgView.setAdjustViewBounds(true);
        mWebImgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(mWebImgView);
        // Shows mWebBitmap if loadAD has already finished. Otherwise the bitmap is null here and
        // the load callback sets it later.
        mWebImgView.setImageBitmap(mWebBitmap);
        mWebImgView.setOnClickListener(new View.OnClickListener(){
              @Override
              public void onClick(View arg0) {
              	   if(mListener != null) {
              		   mListener.click(mContext,adItem);
              	   }
                 // The click count is read from the SDK store under the model's key and written
                 // back plus one.
                 int nClickCount = MySDK.getSDK().get(mContext,adItem.getKey());
	             MySDK.getSDK().put(mContext,adItem.getKey(), nClickCount+1);
              }
         });
        mCloseImgView = new ImageView(mContext);
        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);  
        params2.gravity = Gravity.RIGHT | Gravity.TOP;
        rootLayout.addView(mCloseImgView,params2);
        mCloseImgView.setOnClickListener(new View.OnClickListener(){
               @Override
               public void onClick(View arg0) {
              	   // The dialog is dismissed before the listener is notified.
              	   dismiss();
              	   if(mListener != null) {
              		mListener.close();
              	   }
               }
        });
        // The close icon is set only if the gdt_bnclose drawable decodes.
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), mContext.getResources().getIdentifier("gdt_bnclose", "drawable", mContext.getPackageName()));
        if(bmp != null){
            float percentWidth = dm.widthPixels / 350;
            Matrix matrix = new Matrix();
            matrix.postScale(percentWidth, percentWidth);
            mCloseImgView.setImageResource(mContext.getResources().getIdentifier("gdt_bnclose", "drawable", mContext.getPackageName()));
        }
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }
    public void showAD(){
      // The guard keeps repeated calls from showing the dialog twice.
      if(!this.isShowing()) {
    	  this.show();
      }
    }
    public void closeAd(){
		// Exceptions from dismiss are caught and printed, so closing from a failure path does not
		// throw.
		try {
			if(this.isShowing()) {
	    	  this.dismiss();
	        }
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }
    
    /**
     * Callback pair used by loadImageData. loaded receives the decoded bitmap and fail takes no
     * arguments, and both run on the handler's thread.
     */
    public interface PicLoadListener{
    	public void loaded(Bitmap bitmap);
        public void fail();
    }
}
