/*
 * Draws an audio spectrum display from static settings and data held in GV. initTransDigit reads
 * the bin count, colors, volume and screen size from GV into paints and scales and allocates an
 * offscreen bitmap. Each onDraw averages GV.shortSpectrum into bins, then picks one of four
 * renderers by GV.backgroundHiding and GV.displayType. With hiding off, the renderers draw into
 * the offscreen bitmap, which is then copied to the view; with hiding on, they draw straight onto
 * the view's canvas. The bar renderers also keep a decaying peak per bin in binMaxVal and
 * binMaxTime, state that lasts between draws.
 */
package pellario.audioequalizerlite;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

public class DisplayClass extends View {
	
	/**
	 * Number of bins drawn, copied from GV.bins; it must not exceed 200, the length of the bin
	 * arrays.
	 */
	public int numBins;
	public Paint mainPaint;
	public Paint shadowPaint;
	public Paint myPaint;
	public Paint blackPaint;
	/**
	 * Spectrum samples averaged per bin, 256 divided by numBins: 32 bins give 8 samples each.
	 */
	public float numSamplesPerBin;
	public float screenBinWidth;
	/**
	 * Pixels per unit of averaged spectrum, set in initTransDigit.
	 */
	public float scaleFactor;
	public float[] bins  = new float[200];		// bin containing displayed values
	public float[] binMaxVal = new float[200];	// The maximum value of each bin
	/**
	 * Draws since the peak in binMaxVal was last raised; past 4 the peak starts to fall.
	 */
	public short[] binMaxTime = new short[200];	// How long since last bin Max update
	
	public int leftPixel;
	public int rightPixel;
	
	public float cellSpacing = 5;	// how many pixels should separate each row
	public float numCells = 20;
	/**
	 * Height of one cell row, equalizeHeight divided by numCells: 480 pixels and 20 cells give 24.
	 */
	public float pixelsPerCell;
	private int measuredWidth;
    private int measuredHeight;
	
	private Bitmap  bmp;
	private Bitmap  bm;
	/**
	 * Canvas over the offscreen bitmap bm; the non-hiding renderers draw here.
	 */
	public Canvas c;
	public float temp;
	
	public DisplayClass(Context context) {
		super(context);
		 initTransDigit();
	}
	public DisplayClass(Context context, AttributeSet attrs){
		super(context, attrs);
		initTransDigit();
	}
	public DisplayClass(Context context, AttributeSet ats, int defStyle){
		super(context, ats, defStyle);
		initTransDigit();
	}
	
	/**
	 * Reads the GV settings into the paints, bitmap and scales. Continue in the settings and the
	 * end of the countdown call it again, so the view shows the new values.
	 */
	public void initTransDigit(){
		
		
		numBins = GV.bins;
		
		// Clears only the first numBins entries; entries above that count are never read by the
		// draw loops.
		for (int counter = 0; counter < numBins; counter++){
		bins[counter] = 0;
		binMaxVal[counter] = 0;
		binMaxTime[counter] = 0;
		}
		
		
		mainPaint = new Paint();
		shadowPaint = new Paint();
		shadowPaint.setStyle(Paint.Style.STROKE);
		
		
		myPaint = new Paint();
		myPaint.setFilterBitmap(false);
		myPaint.setStyle(Paint.Style.FILL);
		myPaint.setColor(Color.BLACK);
		myPaint.setStrokeWidth(1);
		
		//We'll use this paint for punching holes out when hiding Background
		blackPaint = new Paint();
		blackPaint.setColor(Color.BLACK);
		blackPaint.setStrokeWidth(3);
		
		
		//We'll sets color based on user settings
		//Shadow Color
		switch(GV.shadowColor)
		{
		// Values 0 to 19 step around a hue wheel from red through magenta, blue, cyan, green and
		// yellow to orange, with 19 as white; any other value leaves the shadow paint at its
		// default color.
		case 0:shadowPaint.setColor(Color.rgb(255, 0, 0));break;
		case 1:shadowPaint.setColor(Color.rgb(255, 0, 64));break;
		case 2:shadowPaint.setColor(Color.rgb(255, 0, 128));break;
		case 3:shadowPaint.setColor(Color.rgb(255, 0, 192));break;
		case 4:shadowPaint.setColor(Color.rgb(255, 0, 255));break;
		case 5:shadowPaint.setColor(Color.rgb(192, 0, 255));break;
		case 6:shadowPaint.setColor(Color.rgb(128, 0, 255));break;
		case 7:shadowPaint.setColor(Color.rgb(64, 0, 255));break;
		case 8:shadowPaint.setColor(Color.rgb(0, 64, 255));break;
		case 9:shadowPaint.setColor(Color.rgb(0, 128, 255));break;
		case 10:shadowPaint.setColor(Color.rgb(0, 255, 234));break;
		case 11:shadowPaint.setColor(Color.rgb(0, 255, 192));break;
		case 12:shadowPaint.setColor(Color.rgb(0, 255, 0));break;
		case 13:shadowPaint.setColor(Color.rgb(64, 255, 0));break;
		case 14:shadowPaint.setColor(Color.rgb(128, 255, 0));break;
		case 15:shadowPaint.setColor(Color.rgb(255, 255, 0));break;
		case 16:shadowPaint.setColor(Color.rgb(255, 192, 0));break;
		case 17:shadowPaint.setColor(Color.rgb(255, 128, 0));break;
		case 18:shadowPaint.setColor(Color.rgb(255, 64, 0));break;
		case 19:shadowPaint.setColor(Color.rgb(255, 255, 255));break;
		}
		//Background Color
		switch(GV.background)
		{
		// Same table for the background; outside 0 to 19 myPaint keeps the black set above.
		case 0:myPaint.setColor(Color.rgb(255, 0, 0));break;
		case 1:myPaint.setColor(Color.rgb(255, 0, 64));break;
		case 2:myPaint.setColor(Color.rgb(255, 0, 128));break;
		case 3:myPaint.setColor(Color.rgb(255, 0, 192));break;
		case 4:myPaint.setColor(Color.rgb(255, 0, 255));break;
		case 5:myPaint.setColor(Color.rgb(192, 0, 255));break;
		case 6:myPaint.setColor(Color.rgb(128, 0, 255));break;
		case 7:myPaint.setColor(Color.rgb(64, 0, 255));break;
		case 8:myPaint.setColor(Color.rgb(0, 64, 255));break;
		case 9:myPaint.setColor(Color.rgb(0, 128, 255));break;
		case 10:myPaint.setColor(Color.rgb(0, 255, 234));break;
		case 11:myPaint.setColor(Color.rgb(0, 255, 192));break;
		case 12:myPaint.setColor(Color.rgb(0, 255, 0));break;
		case 13:myPaint.setColor(Color.rgb(64, 255, 0));break;
		case 14:myPaint.setColor(Color.rgb(128, 255, 0));break;
		case 15:myPaint.setColor(Color.rgb(255, 255, 0));break;
		case 16:myPaint.setColor(Color.rgb(255, 192, 0));break;
		case 17:myPaint.setColor(Color.rgb(255, 128, 0));break;
		case 18:myPaint.setColor(Color.rgb(255, 64, 0));break;
		case 19:myPaint.setColor(Color.rgb(255, 255, 255));break;
		}
		myPaint.setStyle(Paint.Style.FILL);
		// set these so we know how large we want out display area to be
		GV.equalizeHeight = GV.displayHeight -15;
		GV.equalizeWidth = GV.displayWidth -25;
		// Bitmap.createBitmap throws if either size is zero or negative, so the display must be
		// wider than 25 and taller than 15 pixels.
		bm = Bitmap.createBitmap(GV.equalizeWidth, GV.equalizeHeight, Bitmap.Config.ARGB_8888);
        // set the bitmap to be used in the Canvas
        c=new Canvas(bm);

		// Maps 40 spectrum units to the full height, then divides by GV.volume: height 480 gives
		// 12, and volume 2 makes it 6, so a larger volume gives shorter bars.
		scaleFactor = (float)GV.equalizeHeight/40;
		
		scaleFactor = scaleFactor/GV.volume;
		//divide the 256 samples into the number of bins that the view can accomodate
		
		numSamplesPerBin = 256.0f/numBins;
		// Width 455 and 32 bins give 14.22 pixels per bin.
		screenBinWidth = (float)GV.equalizeWidth/numBins;
		pixelsPerCell = GV.equalizeHeight/numCells;
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	}
	
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from each spec whatever its mode, so the view uses exactly what the
        // parent offers; measuredWidth later sets the bottom line length in cellSkin.
        measuredWidth = measure(widthMeasureSpec);
        measuredHeight = measure(heightMeasureSpec);


        setMeasuredDimension(measuredWidth, measuredHeight);
    }
    
    private int measure(int measureSpec) {
        return MeasureSpec.getSize(measureSpec);
    }


	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);
		// mainPaint only copies the bitmap, so it is reset to an opaque plain fill on each draw.
		mainPaint.setStyle(Paint.Style.FILL);
		mainPaint.setShader(null);
		mainPaint.setAlpha(255);
		
		for(int index = 0; index < numBins; index++) { 
			bins[index] = 0;
			// Bin i reads from index (int)(i*numSamplesPerBin): with 32 bins, bin 2 sums samples
			// 16 to 23 and divides by 8. If numBins does not divide 256, e.g. 30, 8 samples are
			// summed but divided by 8.53; the highest index read stays at most 255.
			for (int sums = 0; sums < (int)numSamplesPerBin; sums++){
				bins[index] = bins[index] + GV.shortSpectrum[(int)(index*numSamplesPerBin)+sums];
			}
			bins[index] = bins[index]/numSamplesPerBin;
			
			
			
			bins[index] = bins[index]*scaleFactor;
		}
		// With hiding off, the bitmap is cleared to black so the last frame doesn't remain, drawn
		// into, then copied to the view's top-left corner.
		if (GV.backgroundHiding == 0) {
			c.drawColor(Color.BLACK);
			if (GV.displayType == 0)
				barSkin();
			else
				cellSkin();
			canvas.drawBitmap(bm, 0, 0, mainPaint);
		} else {
			if (GV.displayType == 0)
				barSkinHiding(canvas);
			else 
				cellSkinHiding(canvas);
		}
	
	}
		
	/**
	 * Draws one bar per bin into the bitmap, plus the peak line when GV.shadowFeature is 0.
	 */
	public void barSkin(){	
		//draw the bars
		if (GV.backgroundType == 1) {
			// XOR of an opaque paint over the opaque black bitmap leaves those pixels transparent,
			// so filled bars become holes in the copied bitmap.
			myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			myPaint.setStyle(Paint.Style.FILL);
		} else {
			//This Line runs along the left edge of the graph
			c.drawLine(0, GV.equalizeHeight, 0, 0, myPaint);
			myPaint.setXfermode(null);
			// Otherwise bars are outlines in the background color.
			myPaint.setStyle(Paint.Style.STROKE);
		}
		
		for(int index = 0; index < numBins; index++) {
			// leftPixel of bin i is (int)(i*screenBinWidth) and rightPixel is
			// (int)((i+1)*screenBinWidth), so neighbours share an edge: with 14.22-pixel bins, bin
			// 2 spans 28 to 42.
			if (index == 0)
				leftPixel = 0;
			else
				leftPixel = (int) ((index-1)*screenBinWidth+screenBinWidth);
				
			rightPixel = (int) ((index)*screenBinWidth+screenBinWidth);
		    // Bars grow up from the bottom; bins[index] is the height in pixels.
		    c.drawRect(leftPixel,GV.equalizeHeight - bins[index], rightPixel, GV.equalizeHeight-1, myPaint);
		    if (GV.shadowFeature == 0) {
		    //check if new bin is the new record
		    if(bins[index] > binMaxVal[index]){
		    	binMaxVal[index] = bins[index];
		    	binMaxTime[index] = 0;
		    } else {
		    	binMaxTime[index]++;
		    }
		    
		    // After five draws without a new peak, each further draw either replaces the peak with
		    // the current value, if it is above half the peak, or halves it. Example: peak 100
		    // while the bin stays at 30: draws 1 to 4 keep 100, the fifth halves it to 50, the
		    // sixth sets it to 30 since 60 > 50. binMaxTime isn't reset here, so this continues
		    // every draw until a new peak.
		    if(binMaxTime[index] > 4) {
		    	if(bins[index] * 2 > binMaxVal[index]) {//current bin is more than half the record, so it becomes the record
		    		binMaxVal[index] = bins[index];
		    	} else {//otherwise halve the record
		    		binMaxVal[index] = binMaxVal[index]/2;
		    	}
		    }
		    
		    // The first bin's peak line starts one pixel in; every other bin also draws a vertical
		    // joiner at its left edge from the previous bin's peak, which the ascending loop has
		    // already updated in this draw.
		    if (index == 0) {
		    	c.drawLine(leftPixel+1, GV.equalizeHeight - binMaxVal[index], rightPixel, 
		    							GV.equalizeHeight - binMaxVal[index], shadowPaint);
		    } else {		    
		    	c.drawLine(leftPixel, GV.equalizeHeight - binMaxVal[index], rightPixel, 
		    			GV.equalizeHeight - binMaxVal[index], shadowPaint);
		    	c.drawLine(leftPixel, GV.equalizeHeight - binMaxVal[index - 1], leftPixel, 
		    			GV.equalizeHeight - binMaxVal[index], shadowPaint);
		    }
		    }
		    
		}
		
	}
	
	/**
	 * Draws on the view's canvas directly, with blackPaint for bars; its style is set on each call
	 * because cellSkinHiding sets the same paint to FILL.
	 */
	public void barSkinHiding(Canvas canvas) {
			// With backgroundType 1 nothing fills the canvas first, so only black bar outlines and
			// peak lines are drawn.
			if (GV.backgroundType == 1){
				blackPaint.setStyle(Paint.Style.STROKE);
			} else {
				//This Fills the entire background a color
				canvas.drawColor(myPaint.getColor());
				//This Line runs along the left edge of the graph
				canvas.drawLine(0, GV.equalizeHeight, 0, 0, blackPaint);
				blackPaint.setStyle(Paint.Style.STROKE);
			}
			
			for(int index = 0; index < numBins; index++) {
				if (index == 0)
					leftPixel = 0;
				else
					leftPixel = (int) ((index-1)*screenBinWidth+screenBinWidth);
					
				rightPixel = (int) ((index)*screenBinWidth+screenBinWidth);
			    canvas.drawRect(leftPixel,GV.equalizeHeight - bins[index], rightPixel, GV.equalizeHeight-1, blackPaint);
			    // Same peak rules as barSkin; both share binMaxVal and binMaxTime, and only one of
			    // them runs per draw.
			    if (GV.shadowFeature == 0) {
			    //check if new bin is the new record
			    if(bins[index] > binMaxVal[index]){
			    	binMaxVal[index] = bins[index];
			    	binMaxTime[index] = 0;
			    } else {
			    	binMaxTime[index]++;
			    }
			    
			    if(binMaxTime[index] > 4) {
			    	if(bins[index] * 2 > binMaxVal[index]) {//current bin is more than half the record, so it becomes the record
			    		binMaxVal[index] = bins[index];
			    	} else {//otherwise halve the record
			    		binMaxVal[index] = binMaxVal[index]/2;
			    	}
			    }
			    
			    if (index == 0) {
			    	canvas.drawLine(leftPixel+1, GV.equalizeHeight - binMaxVal[index], rightPixel, 
			    							GV.equalizeHeight - binMaxVal[index], shadowPaint);
			    } else {		    
			    	canvas.drawLine(leftPixel, GV.equalizeHeight - binMaxVal[index], rightPixel, 
			    			GV.equalizeHeight - binMaxVal[index], shadowPaint);
			    	canvas.drawLine(leftPixel, GV.equalizeHeight - binMaxVal[index - 1], leftPixel, 
			    			GV.equalizeHeight - binMaxVal[index], shadowPaint);
			    }
			    }
			    
			}
		}
	
	/**
	 * Draws each bin as a stack of cells into the bitmap.
	 */
	public void cellSkin() {
		myPaint.setStyle(Paint.Style.FILL);
		if (GV.backgroundType == 1) {
			myPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
			// Forces myPaint to black, replacing the background color read in initTransDigit until
			// that method runs again.
			myPaint.setColor(Color.BLACK);
		} else {
			//Lines along the left edge and the bottom of the graph
			c.drawLine(0, GV.equalizeHeight, 0, 0, myPaint);
			c.drawLine(0, GV.equalizeHeight - 1, measuredWidth, GV.equalizeHeight - 1, myPaint);
			myPaint.setXfermode(null);
		}
		// Only with backgroundType 0 is a dim grid of every cell, at alpha 100, drawn under the
		// bars.
		if (GV.backgroundType == 0) {
		myPaint.setAlpha(100);
		for(int index = 0; index < numBins; index++) {
			if (index == 0)
				leftPixel = 0;
			else
				leftPixel = (int) ((index-1)*screenBinWidth+screenBinWidth);
			//leave a 2 pixel gap between columns
			rightPixel = (int) ((index)*screenBinWidth+screenBinWidth - 2);
		
			// Each cell runs from equalizeHeight - rowIndex + cellSpacing down to equalizeHeight -
			// rowIndex + pixelsPerCell, so it is pixelsPerCell - cellSpacing tall with a
			// cellSpacing gap: with 480 and 24, rowIndex 24 gives 461 to 480. The step is cast to
			// int, so a fractional cell height loses its fraction on each row.
			for (int rowIndex = 0; rowIndex < GV.equalizeHeight; rowIndex = (int)(rowIndex + pixelsPerCell)){
				c.drawRect(leftPixel,GV.equalizeHeight - rowIndex - (pixelsPerCell-cellSpacing) + 
						pixelsPerCell, rightPixel, GV.equalizeHeight-rowIndex + pixelsPerCell, myPaint);
			}
			
		}
		}
		
		//draw the bars
		myPaint.setAlpha(255);
		for(int index = 0; index < numBins; index++) {
			if (index == 0)
				leftPixel = 0;
			else
				leftPixel = (int) ((index-1)*screenBinWidth+screenBinWidth);
			rightPixel = (int) ((index)*screenBinWidth+screenBinWidth - 2);
		
			// Lit cells cover every row start below the bin height: a bin of 50 with 24-pixel
			// cells lights rows 0, 24 and 48.
			for (int rowIndex = 0; rowIndex < bins[index]; rowIndex = (int)(rowIndex + pixelsPerCell)){
				c.drawRect(leftPixel,GV.equalizeHeight - rowIndex - (pixelsPerCell-cellSpacing) +
						pixelsPerCell, rightPixel, GV.equalizeHeight-rowIndex + pixelsPerCell, myPaint);
			}
			
		}
		
	}
	
	/**
	 * Like cellSkin but on the view's canvas: black cells over a background filled with the chosen
	 * color, or with no fill when backgroundType is 1.
	 */
	public void cellSkinHiding(Canvas canvas) {
		blackPaint.setStyle(Paint.Style.FILL);
		if (GV.backgroundType != 1) {
			//Fill the background and draw a line along the left edge of the graph
			canvas.drawColor(myPaint.getColor());
			canvas.drawLine(0, GV.equalizeHeight, 0, 0, blackPaint);
		}
		
		//draw the bars
		myPaint.setAlpha(255);
		for(int index = 0; index < numBins; index++) {
			if (index == 0)
				leftPixel = 0;
			else
				leftPixel = (int) ((index-1)*screenBinWidth+screenBinWidth);
			rightPixel = (int) ((index)*screenBinWidth+screenBinWidth - 2);
		
			for (int rowIndex = 0; rowIndex < bins[index]; rowIndex = (int)(rowIndex + pixelsPerCell)){
				canvas.drawRect(leftPixel,GV.equalizeHeight - rowIndex - (pixelsPerCell-cellSpacing) +
						pixelsPerCell, rightPixel, GV.equalizeHeight-rowIndex + pixelsPerCell, blackPaint);
			}
			
		}
		
	}
	
}
