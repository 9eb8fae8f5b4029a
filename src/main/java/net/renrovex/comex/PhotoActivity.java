/*
 * Full-screen photo viewer that matches touched pixels to the nearest table color. onCreate
 * decodes the image named by the "imagen" Uri extra, scales it to the screen, and builds the
 * magnifier and an overlay layer. Touches move the magnifier through showColorAt, and the menu
 * triggers analysis, the lasso, sharing and help. The lasso is a round trip: startLasso opens
 * ColorChoiceActivity with request 33433, onActivityResult adds a PhotoDrawingView in the chosen
 * color, and cancelLasso removes it. photoBitmap has exactly the screen size, so touch coordinates
 * index it directly.
 */
package net.renrovex.comex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Hashtable;

import net.renrovex.media.BitmapUtils;
import net.renrovex.media.StorageDirectories;
import net.renrovex.comex.data.ColorTable;
import net.renrovex.comex.widget.ColorEntry;
import net.renrovex.comex.widget.ColorSwatchDrawable;
import net.renrovex.framework.SafeActionListener;

public class PhotoActivity extends Activity {

	ImageView photoImage;
	RelativeLayout photoLayout;
	private ImageView lupaImage;
	private TextView colorText;
	/**
	 * Set on the first analyzeColors call, so the labels are built at most once per activity.
	 */
	private boolean analyzed;
	/**
	 * Full-size layer over the photo that holds the analysis labels. It is hidden while the
	 * chooser or the lasso is active.
	 */
	private RelativeLayout overlayLayout;
	boolean controlsVisible = true;
	int screenWidth;
	private int screenHeight;
	/**
	 * True from the arrival of a lasso color in onActivityResult until cancelLasso. It changes
	 * what Back does, which menu items are enabled, and how a cancelled chooser is handled.
	 */
	private boolean lassoActive;
	LinearLayout lassoToolLayout;
	/**
	 * Scaled to screenWidth by screenHeight in onCreate; it stays null if decoding failed.
	 */
	Bitmap photoBitmap;
	private PhotoDrawingView lassoView;
	private Button colorButton;
	private SafeActionListener emailListener;
	private SafeActionListener facebookListener;
	private SafeActionListener saveListener;
	ShareDialog shareDialog;
	private Uri imageUri;
	private ColorSwatchDrawable lupaDrawer;
	private SafeActionListener okListener;


	/**
	 * The actions are created once here. The share actions are handed to shareDialog each time it
	 * opens, and okListener goes to the OK button.
	 */
	public PhotoActivity() {		
		super();
		emailListener = new EmailShareAction(this);
		facebookListener = new FacebookShareAction(this);		
		saveListener = new PhotoHideAction(this);
		okListener = new PhotoBitmapAction(this);
	}

	/**
	 * Undoes the lasso set-up from onActivityResult and shows the tool-free view again. lassoView
	 * is dropped, so the next chosen color gets a fresh view.
	 */
	final void cancelLasso() {
		this.lassoToolLayout.setVisibility(View.GONE);
		this.showControls();
		this.lassoActive  = false;
		this.photoLayout.removeView(this.lassoView);
		this.lassoView = null;
		this.overlayLayout.setVisibility(View.VISIBLE);
	}

	private void showColorAt(float x, float y) {
		Matrix m = new Matrix();
		m.reset();

		// Coordinates past the right or bottom edge are clamped to the last pixel. For example,
		// y=1920 on a 1920-high bitmap reads row 1919.
		int pixelY = (int)(y < photoBitmap.getHeight() ? y : photoBitmap.getHeight()-1);
		int pixelX = (int)(x < photoBitmap.getWidth() ? x : photoBitmap.getWidth()-1);
		// The magnifier image is placed at the touch point shifted 5 px up, using the unclamped
		// coordinates.
		m.setTranslate(x, y - 5.0F);
		
		// The rotation follows the screen quadrant: top-left 0, bottom-left 270, top-right 90,
		// bottom-right 180 degrees. On a 1080x1920 screen, a touch at (900, 300) is top-right and
		// gives 90.
		if (pixelX < (screenWidth>>1)) {
			if (pixelY < (screenHeight>>1)) {
				lupaDrawer.setRotation(0);
			} else {
				lupaDrawer.setRotation(270);				
			}
		} else {
			if (pixelY < (screenHeight>>1)) {
				lupaDrawer.setRotation(90);
			} else {
				lupaDrawer.setRotation(180);
			}
		}
		
		int argb = photoBitmap.getPixel(pixelX, pixelY);
		// When a table color matches, the magnifier shows that color instead of the raw pixel.
		// With no match it shows the pixel itself, and colorText keeps its previous text.
		ColorEntry ce = ColorTable.getInstance(this).findClosestColor(argb);
		if (ce!=null) {
			argb = ce.argb;
			colorText.setText(ce.code+ " " + ce.name);
			colorText.setBackgroundColor(ce.argb);
			// For opaque colors both values are negative ints, so the signed compare orders them
			// by red, then green, then blue. For example, 0xffcccccc gets black text and
			// 0xff808080 gets white text.
			if (ce.argb>0xffaaaaaa) colorText.setTextColor(0xff000000);
			else colorText.setTextColor(0xffffffff);
		} 
		lupaDrawer.setColor(argb);
		lupaImage.setImageDrawable(lupaDrawer);
		lupaImage.setScaleType(ImageView.ScaleType.MATRIX);
		lupaImage.setImageMatrix(m);
	}
	
	/**
	 * The overlay is hidden before the chooser opens. onActivityResult shows it again only if the
	 * chooser returns without a result while no lasso is active.
	 */
	final void startLasso() {
		this.overlayLayout.setVisibility(View.INVISIBLE);
		Intent i = new Intent(this, ColorChoiceActivity.class);
		i.putExtra("laso", true);
		startActivityForResult(i, 33433);
	}


	private void analyzeColors() {
		if (!analyzed) {
			analyzed = true;
			Hashtable map = new Hashtable();
			// Samples a grid whose step is one eighth of the screen width, for example 135 px on a
			// 1080-wide screen. A band of colorText's height is skipped at the top and at the
			// bottom.
			int box = screenWidth / 8;
			
			for (int i=0; i<photoBitmap.getWidth(); i+=box) {
				for (int j=colorText.getHeight(); j< photoBitmap.getHeight()-colorText.getHeight(); j+=box) {
					int color = photoBitmap.getPixel(i, j);
					ColorEntry ce = ColorTable.getInstance(this).findClosestColor(color);
					// Each table code gets one label, at the first sample that matched it, so
					// repeated colors add no further labels.
					if (ce!=null && !map.containsKey(ce.code)) {
						map.put(ce.code, ce);
						TextView tv = new TextView(this);
						// mutate gives this label its own drawable state, so setting its size and
						// color does not change other users of the same resource.
						GradientDrawable gd = (GradientDrawable)this.getResources().getDrawable(R.drawable.customshape).mutate();
						gd.setSize(box-2, box-2);
						gd.setColor(ce.argb);
						tv.setBackgroundDrawable(gd);
						tv.setText(ce.code+"\n"+ce.name);
						tv.setTextColor(0xff000000);
						tv.setTextSize(10);
						tv.setPadding(8, 8, 4, 4);
						tv.setMaxWidth(box);
						
						RelativeLayout.LayoutParams params = new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT
						);
						params.leftMargin = i;
						params.topMargin = j;
						tv.setLayoutParams(params);
						
						overlayLayout.addView(tv);
					}
				}
			}
			// Moves the magnifier in front of its sibling views after the labels have been added.
			lupaImage.bringToFront();
		}
	}

	final void hideControls() {
		controlsVisible = false;
		lupaImage.setVisibility(View.INVISIBLE);
		colorText.setVisibility(View.INVISIBLE);
	}
	
	
	final void showControls() {
		controlsVisible = true;
		lupaImage.setVisibility(View.VISIBLE);
		colorText.setVisibility(View.VISIBLE);
	}
	
	
	// Saves the current view as a JPEG and tells the media scanner about it.
	final void saveImage() {
		// The magnifier and color text are hidden so they do not appear in the saved image.
		// showControls at the end runs whether the save succeeds or fails.
		this.hideControls();
		CharSequence timestamp = DateFormat.format("yyyy_MM_dd_HH_mm_ss", new Date());
		try {
			photoLayout.destroyDrawingCache();
			photoLayout.buildDrawingCache();
			// The file name comes from the current time as IMG_ followed by yyyy_MM_dd_HH_mm_ss
			// and .jpeg. Two saves within the same second therefore get the same name.
			File file = new File(StorageDirectories.getImageDirectory(), "IMG_" + timestamp + ".jpeg");
			FileOutputStream out = new FileOutputStream(file);
			// Saved at JPEG quality 90. Any exception from the file or the stream shows
			// saved_error instead of saves_ok.
			photoLayout.getDrawingCache().compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			BitmapUtils.scanFile(this, file);
			Toast.makeText(this, R.string.saves_ok, Toast.LENGTH_LONG).show();
			this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		} catch (Exception e) {
			Toast.makeText(this, R.string.saved_error, Toast.LENGTH_LONG).show();
		}
		this.showControls();
	}
	
	
	public void finish() {
		// Views are removed and photoBitmap is recycled before super.finish. After this point the
		// bitmap must not be drawn.
		photoLayout.removeAllViews();
		photoLayout.destroyDrawingCache();
		photoBitmap.recycle();
		super.finish();
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
        // Request 33433 is the chooser opened by startLasso. On success, SelectColorListener
        // supplies the "codigo", "color" and "nombre" extras.
        if (requestCode==33433) {
    		if (resultCode == RESULT_OK) {
    			Bundle extras = data.getExtras();
    			if (extras != null) { 
    				lupaImage.setVisibility(View.INVISIBLE);
    				String code = extras.getString("codigo");
        			int argb = extras.getInt("color");
        			String name = extras.getString("nombre");
        			// Any earlier lasso view is replaced by one drawn in the new color.
        			this.photoLayout.removeView(this.lassoView);
        			this.lassoView = new PhotoDrawingView(this, this, argb);
        			// The tool bar is removed and added back after lassoView, so it is the last
        			// child and is drawn above the drawing view.
        			this.photoLayout.removeView(this.lassoToolLayout);
        			this.photoLayout.addView(this.lassoView);
        			this.photoLayout.addView(this.lassoToolLayout);
        			colorText.setText(code+ " " + name);
        			
        			lassoToolLayout.setVisibility(View.VISIBLE);
        			lassoActive = true;
        			// The color button is one sixth of the screen width minus one, for example 179
        			// px on a 1080-wide screen.
        			int size = (screenWidth / 6) - 1;
    				GradientDrawable gd = (GradientDrawable)this.getResources().getDrawable(R.drawable.customshape).mutate();
    				gd.setSize(size, size);
    				gd.setColor(argb);
    				colorButton.setBackgroundDrawable(gd);
    			}
    		} else if (!lassoActive) {
    			// Backing out of the chooser before the lasso started shows the overlay again; a
    			// running lasso keeps it hidden until cancelLasso.
    			this.overlayLayout.setVisibility(View.VISIBLE);
    		}
        }
	}
	
	
	/**
	 * Back first leaves the lasso. Only a Back press with no lasso running closes the screen.
	 */
	public void onBackPressed() {
		if (lassoActive) {
			this.cancelLasso();
		} else {
			finish();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
		setContentView(R.layout.photo);
		
		shareDialog = new ShareDialog(this);
		
    	Display display = getWindowManager().getDefaultDisplay(); 
		// These two pixel sizes drive the decode target, the size of photoBitmap, and all the
		// layout arithmetic below.
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
        
        Bundle instructions = this.getIntent().getExtras();
        if (instructions!=null) {
        	// photoImage, lupaImage, imageUri and photoBitmap are set only when the launching
        	// intent carries extras.
        	this.photoImage = (ImageView)this.findViewById(R.id.photoImageView);
        	lupaImage = (ImageView)this.findViewById(R.id.lupaImageView);

        	imageUri = (Uri)instructions.getParcelable("imagen");

        	try {
        		String path = imageUri.getPath();

        		int reqWidth = screenWidth;
        		int reqHeight = screenHeight;
        		//GEt the dimensions


        		final BitmapFactory.Options options = new BitmapFactory.Options();
        		options.inJustDecodeBounds = true;
        		BitmapFactory.decodeFile(path, options);

        		// Calculate inSampleSize
        		int height = options.outHeight;
        		int width =  options.outWidth;  
        		int inSampleSize = 1;

        		// inSampleSize becomes the smaller of the rounded height and width ratios.
        		// Example: an image 3000 wide and 4000 high on a 1080x1920 screen gives
        		// round(2.08)=2 and round(2.78)=3. The sample size is therefore 2, and the decode
        		// is 1500x2000.
        		if (height > reqHeight || width > reqWidth) {
        			inSampleSize = Math.round((float)height / (float)reqHeight);
        			int widthRatio = Math.round((float)width / (float)reqWidth);
        			if (inSampleSize >= widthRatio) {
        				inSampleSize = widthRatio;
        			}
        		}

        		options.inSampleSize = inSampleSize;
        		options.outHeight = reqHeight;
        		options.outWidth = reqWidth;
        		options.inJustDecodeBounds = false;

        		Bitmap bmp = BitmapFactory.decodeFile(path, options);



        		// Landscape bitmaps are turned 90 degrees to portrait before scaling: a 2000x1500
        		// decode becomes 1500x2000.
        		if (bmp.getHeight()<bmp.getWidth()) {
        			Matrix matrix = new Matrix();
        			matrix.postRotate(90);
        			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        		}

        		// The bitmap is stretched to the exact screen size without keeping its aspect
        		// ratio, so a screen coordinate is also a bitmap coordinate.
        		photoBitmap = Bitmap.createScaledBitmap(bmp, screenWidth, screenHeight, false);

        		photoImage.setImageBitmap(photoBitmap);
        		// createScaledBitmap can return its input when the size already matches, so bmp is
        		// recycled only when it is a separate bitmap.
        		if (photoBitmap!=bmp) bmp.recycle();

        	} catch (Exception e) {
        		e.printStackTrace();
        		// Nothing is shown yet, so the screen closes without the clean-up in finish().
        		super.finish();
        		return;
        	}
        }
        
        Bitmap lupaIcon = BitmapFactory.decodeResource(this.getResources(), R.drawable.lupa0);
        lupaDrawer = new ColorSwatchDrawable(this.getResources(), lupaIcon);
        lupaImage.setImageDrawable(lupaDrawer);
        
        
        // The color text strip is one seventh of the screen width minus one, for example 153 px on
        // a 1080-wide screen. Touch handling and analysis use this height as a margin.
        int height = (screenWidth / 7) - 1;
		colorText = (TextView)this.findViewById(R.id.colorTextView);
		colorText.setHeight(height);

		photoLayout = (RelativeLayout)this.findViewById(R.id.photoRelativeLayout);

		// A new full-size layer for the analysis labels, added to photoLayout as its last child at
		// this point.
		overlayLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, 
				LayoutParams.MATCH_PARENT
		);
		overlayLayout.setLayoutParams(params);
		photoLayout.addView(overlayLayout);
		
		lassoToolLayout = (LinearLayout)this.findViewById(R.id.lassoToolLinearLayout);
		lassoToolLayout.setVisibility(View.GONE);
		colorButton = (Button)this.findViewById(R.id.colorImageButton);
		colorButton.setOnClickListener(new PhotoMenuAction(this));
		
		Button okButton = (Button)this.findViewById(R.id.okButton);
		okButton.setOnClickListener(okListener);

		Button cancelButton = (Button)this.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new PhotoRefreshAction(this));

        LoadingTask loader = new LoadingTask(this);
        loader.execute();

        // The first reading is taken at the screen centre. It must come after lupaDrawer and
        // colorText exist, since showColorAt uses both.
        this.showColorAt(screenWidth/2.0F, screenHeight/2.0F);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		this.getMenuInflater().inflate(R.menu.galery_menu, menu);
		return true;
	}
	
	
	protected void onDestroy() {
		// Calls ColorTable.reset whenever this screen is destroyed, as MainMenuActivity.finish
		// does.
		this.shareDialog.dismiss();
		ColorTable.reset();
		// photoBitmap is null when the image could not be read in onCreate.
		if (this.photoBitmap != null) this.photoBitmap.recycle();
		super.onDestroy();
	}


	public boolean onOptionsItemSelected(MenuItem item) {
		// Handled items return true. Unknown ids go to the default handling.
		boolean rval = true;
		Intent intent = null;
		switch (item.getItemId()) {
		case R.id.menuItemAyuda:
			intent = new Intent(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.menuItemMasColores:
			intent = new Intent(this, ColorChoiceActivity.class);
			startActivity(intent);
			break;
		case R.id.menuItemAnalizar:
			analyzeColors();
			break;
		case R.id.menuItemLassoTool:
			if (lassoActive) {
				cancelLasso();
			} else {
				startLasso();
			}
			break;
		case R.id.menuItemCompartir:
			// The three share actions are set again each time the dialog is shown.
			shareDialog.show();
			shareDialog.setSaveListener(saveListener);
			shareDialog.setFacebookListener(facebookListener);
			shareDialog.setEmailListener(emailListener);
			break;
		default:
			rval = super.onOptionsItemSelected(item);
		}
		return rval;
	}


	public boolean onPrepareOptionsMenu(Menu menu) {
		// While the lasso runs, the first two menu items are disabled; otherwise both are enabled
		// again.
		if (lassoActive) {
			menu.getItem(0).setEnabled(false);
			menu.getItem(1).setEnabled(false);
		} else {
			menu.getItem(0).setEnabled(true);
			menu.getItem(1).setEnabled(true);
		}
		return true;
	}


	public boolean onTouchEvent(MotionEvent event) {
		// The low three bits of the action are tested. ACTION_DOWN is 0 and skips the update,
		// while ACTION_MOVE and ACTION_UP update the magnifier. Touch y is raised to at least
		// colorText's height, for example 40 becomes 153.
		if ((event.getAction() & 7) != 0) {
			this.showColorAt(event.getX(), event.getY() > colorText.getHeight() ? event.getY() : colorText.getHeight());
		}
		// Only the last finger lifting (UP) opens the menu.
		if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
			this.openOptionsMenu();
		}
		return super.onTouchEvent(event);
	}


}
