/*
 * Animates a live wallpaper by loading numbered JPEG assets one per frame and scaling each to
 * cover the screen without distortion, cropping the overflow evenly. Over that it can draw an
 * analog clock and a fading spray of coloured dots where the user touched. drawFrame renders a
 * frame and reposts itself on the shared Handler after speed milliseconds, but only while the
 * engine is visible; onVisibilityChanged starts and stops that loop. Settings are fields of the
 * outer service, shared by every engine, and are reread from the default SharedPreferences on
 * construction, on visibility changes and on preference changes. onTouchEvent fills the touch
 * arrays that drawFrame reads, ages and clears.
 */
package com.tellavik.ghost;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.text.TextPaint;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class GhostLiveWallpaperService extends WallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	private Handler handler = null;
	/**
	 * Number of the next asset to load; drawFrame builds the name before advancing it, so frames
	 * 1.jpg to 194.jpg play in a loop.
	 */
	public int icount = 1;
	public int dir = 0;
	/**
	 * Delay in milliseconds between frames, computed as 100 minus the "speed" preference, so a
	 * higher preference gives faster playback; the default 50 gives 50 ms.
	 */
	public int speed = 50;
	boolean touch = false;
	/**
	 * Stroke width used for each touch dot, parsed from the "listPref3" string preference.
	 */
	public int particle = 3;
	/**
	 * Indexed by tick/5 in drawFace, whose tick 0 lands at the bottom of the face because y uses
	 * cos; tick 15 is at the right ("3"), 30 at the top ("12"), 45 at the left ("9").
	 */
	private static final String[] A_NUMBERS = {"6","5","4","3","2","1","12","11","10","9","8","7"};
	
	protected static final float sizePercent = 5.0f;
	
	private boolean mNumerals = true;

	protected static final float indentPercent = 5.0f;
	protected static final float indentPercent2 = 25.0f;
	/**
	 * Hand lengths as a percent of the shorter canvas side before division by csize; each also
	 * scales that hand's stroke width.
	 */
	private static final float lengthPercentH = 25.0f;
	private static final float lengthPercentM = 35.0f;
	private static final float lengthPercentS = 47.5f;
	private boolean showclock = false;
	/**
	 * Colour of the face, numerals, date and hour and minute hands; scolor colours only the second
	 * hand. The engine seeds yellow and red as fallbacks before reading the preferences.
	 */
	private int fcolor;
	private int scolor;

	private boolean num = true;
	private boolean dat = true;
	/**
	 * Divisor applied to every clock size, so 2 halves radii, text and strokes; it must be
	 * non-zero because drawFace divides ints by it.
	 */
	private int csize = 1;

	public GhostLiveWallpaperService() {
		super();
		// The no-argument Handler binds to the current thread's Looper, so every frameRunnable
		// post runs drawFrame on the thread that built the service.
		handler = new Handler();
	}// GhostLiveWallpaperService()
	
	public Engine onCreateEngine() {
		return new GhostLiveWallpaperEngine();
	}// onCreateEngine()
	
	  /**
	   * Rereads every setting whatever key changed; the key argument is ignored, and a non-numeric
	   * "listPref3" or "csize" string throws NumberFormatException.
	   */
	  public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			speed = 100 - prefs.getInt("speed", 50);
			particle = Integer.parseInt(prefs.getString("listPref3", "3")); 
			touch = prefs.getBoolean("touch", false);
			showclock = prefs.getBoolean("showclock", false);
			fcolor = prefs.getInt("ccolor", fcolor);
			scolor = prefs.getInt("scolor", scolor);
			num = prefs.getBoolean("num", true);
			dat = prefs.getBoolean("date", true);
			csize = Integer.parseInt(prefs.getString("csize","1"));
		}

	@Override
	public void onCreate() {
		super.onCreate();
	}// onCreate()
	
	/**
	 * Holds the touch trail: _xTouched/_yTouched store up to 100 points, po counts the slots in
	 * use, and fr[j] counts the frames point j has been drawn; a point stops drawing once it
	 * reaches 10.
	 */
	public class GhostLiveWallpaperEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener {
		private boolean visible = false;
		
		/**
		 * -1 marks an empty slot; drawFrame skips slots whose x is -1.
		 */
		private int[] _xTouched = new int[100];
		private int[] _yTouched = new int[100];
		private boolean _screenTouched = false;
		Random random = new Random();
		int po = 0;
		/**
		 * Age of each touch point in frames; it also widens that point's spray by 20 pixels per
		 * frame.
		 */
		int fr[] = new int[100];
		
		public GhostLiveWallpaperEngine() {
			super();
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GhostLiveWallpaperService.this);
			speed = 100 - prefs.getInt("speed", 50);
			particle = Integer.parseInt(prefs.getString("listPref3", "3")); 
			touch = prefs.getBoolean("touch", false);
			fcolor=Color.YELLOW;
			scolor=Color.RED;
			showclock = prefs.getBoolean("showclock", false);
			fcolor = prefs.getInt("ccolor", fcolor);
			scolor = prefs.getInt("scolor", scolor);
			num = prefs.getBoolean("num", true);
			dat = prefs.getBoolean("date", true);
			csize = Integer.parseInt(prefs.getString("csize","1"));
			prefs.registerOnSharedPreferenceChangeListener(this);
			// Passing a null key works because the handler ignores the key and reloads every
			// value.
			this.onSharedPreferenceChanged(prefs, null);
			// Without this the engine receives no onTouchEvent calls and the touch trail never
			// fills.
			setTouchEventsEnabled(true);
			for(int i=0;i<100;i++) {
				_xTouched[i]=-1;
				_yTouched[i]=-1;
				fr[i]=0;
			}
		}

		private void drawFrame() {
			SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			Paint paint = null;
			try {
				c = holder.lockCanvas();
				int width_y = 0;
				int width_x = 0;
				int i_width_x = 0;
				int i_width_y = 0;
				
				width_x = c.getWidth();
				width_y = c.getHeight();
				
				AssetManager assetManager = getBaseContext().getAssets();
				String imagePath = icount + ".jpg";
				// After 194.jpg has been named, icount wraps to 1, so the next frame starts the
				// loop again.
				if(icount<194) {
					icount++;
				} else {
					icount=1;
				}
				Bitmap image = null;
			    try {
			      // If the asset cannot be opened the IOException is swallowed and image stays
			      // null.
			      InputStream stream = assetManager.open(imagePath, AssetManager.ACCESS_BUFFER);
			      image = BitmapFactory.decodeStream(stream);
			      stream.close();
			    }
			    catch (IOException e) {
			    }
			    
			    // i_width_x is the width a 5:3 tall image needs at full screen height. For a
			    // 1080x1920 screen it is 1152, which exceeds 1080, so the first branch scales to
			    // 1152x1920 and shifts left by (1152-1080)/2 = 36, cropping 36 px from each side.
			    i_width_x = (int) (width_y/1.666666666666667);
				i_width_y = (int) (width_x*1.666666666666667);
				
				//Draw Image
			    if(i_width_x>width_x) {
					int xdif = (i_width_x - width_x)/2;
					image = Bitmap.createScaledBitmap(image, i_width_x, width_y, true);
					if (paint == null) {
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					} 
					if(c!=null) {
						c.drawBitmap(image, -xdif, 0, paint);
					}
			    }  else if(i_width_x<width_x) {
			    	int ydif = (i_width_y - width_y)/2;
					image = Bitmap.createScaledBitmap(image, width_x, i_width_y, true);
					if (paint == null) {
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					} 
					if(c!=null) {
						c.drawBitmap(image, 0, -ydif, paint);
					}
			    } else {
			    	image = Bitmap.createScaledBitmap(image, width_x, width_y, true);
					if (paint == null) {
						paint = new Paint(Paint.FAKE_BOLD_TEXT_FLAG);
					} 
					if(c!=null) {
						c.drawBitmap(image, 0, 0, paint);
					}
			    }
			    
			    // Drawn after the background so the clock sits on top, with face first and then
			    // hour, minute and second hands.
			    if (showclock) {
			    	drawFace(c);
                    drawHour(c);
                    drawMinute(c);
                    drawSecond(c);
                }
			    if(touch) {
			    	if(po>0) {
			    		// Bursts keep drawing while the finger is down or until the newest point
			    		// reaches age 10; otherwise the trail is wiped and po returns to 0, so the
			    		// next touch starts at slot 0.
			    		if(_screenTouched || fr[po-1]<10) {
					    	for (int j = 0; j < po; j++) {
					    		if(fr[j]<10 && _xTouched[j]!=-1) {
					    			// Reuses the background Paint, which one of the three branches
					    			// above has just created.
					    			paint.setStrokeWidth(particle);
					    			for(int i=0;i<40;i++) {
					    				// Five cases over three colours give blue and green 2/5 of
					    				// the dots each and yellow 1/5.
					    				switch(random.nextInt(5)) {
					    				case 0:
					    					paint.setColor(Color.BLUE);
					    					break;
					    				case 1:
					    					paint.setColor(Color.YELLOW);
					    					break;
					    				case 2:
					    					paint.setColor(Color.GREEN);
					    					break;
					    				case 3:
					    					paint.setColor(Color.GREEN);
					    					break;
					    				case 4:
					    					paint.setColor(Color.BLUE);
					    					break;
					    				}
					    				// nextInt(100+20f) minus (50+10f) yields an offset from
					    				// -(50+10f) to 49+10f. At age 0 a dot lands 50 px left to
					    				// 49 px right of the touch; at age 9, 140 px left to 139
					    				// px right.
					    				int tsx = _xTouched[j] + (random.nextInt(100+fr[j]*20) - (50 + fr[j]*10));
					    				int tsy = _yTouched[j] + (random.nextInt(100+fr[j]*20) - (50 + fr[j]*10));
					    				c.drawPoint(tsx, tsy, paint);
					    			}
				    				// Aging once per drawn frame means each point shows for
				    				// exactly 10 frames before the check above skips it.
				    				fr[j]++;
					    		}
							}
				    	} else {
				    		// Finger is up and the last burst has faded: clear the trail
				    		for(int i=0;i<100;i++) {
				    			_xTouched[i]=-1;
				    			_yTouched[i]=-1;
				    			fr[i]=0;
				    		}
				    		po = 0;
				    	}
			    	} 
			    }
			    
			} finally {
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			// Removing any queued run before reposting keeps a single pending frame even when
			// drawFrame is also called directly from onVisibilityChanged.
			handler.removeCallbacks(frameRunnable);
			if(visible) {
				handler.postDelayed(frameRunnable, speed);
			}
			
		}//drawFrame()
		

	    /**
	     * Angle is 6 degrees per minute minus 90, so minute 0 points up (sin -90 is -1, and screen
	     * y grows downward) and minute 15 points right; i serves as the centre y.
	     */
	    private Point getPoint(float minutes, int clocksize, int centre, int i) {
	        float ang = 6 * minutes - 90;
	        double rad = Math.toRadians(ang);
	        int x1 = centre + (int)(Math.cos(rad) * clocksize);
	        int y1 = i + (int)(Math.sin(rad) * clocksize);
	        return new Point(x1, y1);
	    }
	    
	    public void drawFace(Canvas c) {
	    	int minSize;
	        minSize = Math.min(c.getWidth(), c.getHeight());
	        float thickness = ((minSize* sizePercent)/1200)/csize;
	                
	        Paint paint = new Paint();
	        paint.setAntiAlias(true);        
	        paint.setColor(fcolor);
	        paint.setStrokeWidth(thickness);
	        paint.setDither(true);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setPathEffect(new CornerPathEffect(paint.getStrokeWidth()));

	        float cx = c.getWidth() / 2f;
	        float cy = c.getHeight() / 2f;

	        // At minSize 1080 and csize 1, the outer tick radius radiff is 513, minor ticks are 27
	        // px long and hour ticks 54 px.
	        float radiff = minSize / 2f * 0.95f/csize;
	        float radiff2 = minSize * 5f / 100f / 2f / csize;
	        float radiff3 = minSize * 5f / 50f / 2f / csize;
	        
	        // Integer division: at minSize 1080 this gives 1080/96 = 11 px, and 5 px when csize is
	        // 2.
	        paint.setStrokeWidth(minSize/96/csize);
	        
	        // Numerals sit at 75% of the half side, 405 px from the centre at minSize 1080.
	        float fradius = minSize / 2f * 0.75f/csize;
	        TextPaint mTextPaint = new TextPaint();
	        mTextPaint.setAntiAlias(true);
	        // The int cast comes before dividing by csize, so 1080 gives 86 px, or 43 px at csize
	        // 2.
	        mTextPaint.setTextSize((int)(0.08*minSize)/csize);
	        mTextPaint.setColor(fcolor);
	        
	        int steps = 60;
	        if(dat) {
	        Date date = new Date();
	        String dday = (String) DateFormat.format("EEEE", date);
	        SimpleDateFormat df2 = new SimpleDateFormat("dd-MM-yyyy");
	        String formattedDate = df2.format(date);
	        
            TextPaint mTextPaintD;

            mTextPaintD = new TextPaint();
            mTextPaintD.setAntiAlias(true);
            mTextPaintD.setTextSize((int)(0.05*minSize)/csize);
            mTextPaintD.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            mTextPaintD.setColor(fcolor);
            Rect bounds0 = new Rect();
            mTextPaintD.getTextBounds(formattedDate, 0, formattedDate.length(), bounds0);
            // Centred horizontally, with its baseline a quarter of radiff below the centre plus
            // the date's own height; the weekday follows one text height lower.
            c.drawText(formattedDate, cx-bounds0.width()/2, cy+radiff/4+bounds0.height(), mTextPaintD);
            
            mTextPaintD = new TextPaint();
            mTextPaintD.setAntiAlias(true);
            mTextPaintD.setTextSize((int)(0.05*minSize/csize));
            mTextPaintD.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            mTextPaintD.setColor(fcolor);
            Rect bounds = new Rect();
            mTextPaintD.getTextBounds(dday, 0, dday.length(), bounds);
            c.drawText(dday, cx-bounds.width()/2, cy+radiff/4+bounds0.height()+bounds.height(), mTextPaintD);
	        }
            
	        for (int i = 0; i < steps; i++) {
                // Every fifth of the 60 ticks is long and carries a numeral, giving 12 hour marks.
                boolean big = (i % 5) == 0;               
                float angle = (float) (Math.PI * 2 * ((float) i / steps));
                
                float mindist, maxdist;
                mindist = (big) ? radiff3 : radiff2;
                maxdist = radiff;
                           
                // Each tick runs inward from the outer radius by its own length.
                float startPointX = (float) (cx + Math.sin(angle) * (maxdist - mindist));
                float startPointY = (float) (cy + Math.cos(angle) * (maxdist - mindist));
                float stopPointX = (float) (cx + Math.sin(angle) * maxdist);
                float stopPointY = (float) (cy + Math.cos(angle) * maxdist);
                
                c.drawLine(startPointX, startPointY, stopPointX, stopPointY, paint);
                
                if(num) {
                float pointX = (float) (cx + Math.sin(angle) * fradius);
                float pointY = (float) (cy + Math.cos(angle) * fradius);
                
	                if (big) {
	                	// i/5 maps ticks 0, 5 … 55 onto indices 0 to 11.
	                	String text = A_NUMBERS[i/5];
		                Rect bounds = new Rect();
		                mTextPaint.getTextBounds(text, 0, text.length(), bounds);
	                    // Half the text height is added because drawText's y is the baseline, so
	                    // the numeral centres on the point.
	                    c.drawText(text, pointX-bounds.width()/2, pointY+bounds.height()/2, mTextPaint);
	                }
                }
            }
	        float radius4 = minSize * 5f / 500f / csize;
	        
	        // mTextPaint keeps the default fill style, so the centre is a solid dot of 0.5% of
	        // minSize.
	        c.drawCircle(cx, cy, radius4, mTextPaint);
	        
	    }
	    
	    public void drawHour(Canvas c) {
	        Calendar cal = Calendar.getInstance();
	        // HOUR runs 0 to 11; adding minutes/60 moves the hand smoothly, so 3:30 becomes 3.5.
	        float hour = cal.get(Calendar.HOUR);
	        float minu = cal.get(Calendar.MINUTE);
	        hour += minu/60;

	        int minSize;

	        minSize = Math.min(c.getWidth(), c.getHeight());
	        // Stroke is minSize/60, 18 px at minSize 1080; the hand is 25% of minSize long, 270
	        // px.
	        float hsize = ((minSize* lengthPercentH)/1500)/csize;

	        Paint paint = new Paint();
	        paint.setAntiAlias(true);        
	        paint.setColor(fcolor);
	        paint.setStrokeWidth(hsize);
	        paint.setDither(true);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setPathEffect(new CornerPathEffect(paint.getStrokeWidth()));

	        float radius = (minSize* lengthPercentH)/100/csize;
	        // cra = π(1 - h/6), with sin for x and cos for y. h=0 gives π, pointing straight up;
	        // h=3 gives π/2, pointing right; h=3.5 gives 75°, slightly below the 3 position.
	        float cra = (float) (Math.PI * (-2 * ((hour/12)) + 1));

	        float cx = c.getWidth() / 2f;
	        float cy = c.getHeight() / 2f;

	     float   pointX = (float) (cx + Math.sin(cra) * radius);
	     float   pointY = (float) (cy + Math.cos(cra) * radius);
	     c.drawLine(cx, cy, pointX, pointY, paint);

	    }
	    
	    public void drawMinute(Canvas c) {
	        // This is the whole local minute, as the hour hand reads it. It holds no seconds
	        // fraction, so the hand jumps once a minute.
	        int minute = Calendar.getInstance().get(Calendar.MINUTE);

	        int minSize;

	        minSize = Math.min(c.getWidth(), c.getHeight());
	        // At minSize 1080 the stroke is about 15 px and the hand 378 px long.
	        float hsize = ((minSize* lengthPercentM)/2500)/csize;

	        Paint paint = new Paint();
	        paint.setAntiAlias(true);        
	        paint.setColor(fcolor);
	        paint.setStrokeWidth(hsize);
	        paint.setDither(true);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setPathEffect(new CornerPathEffect(paint.getStrokeWidth()));

	        float radius = (minSize* lengthPercentM)/100/csize;
	        float cra = (float) (Math.PI * (-2 * ((minute/60.0f)) + 1));
	        
	        float cx = c.getWidth() / 2f;
	        float cy = c.getHeight() / 2f;

	     float   pointX = (float) (cx + Math.sin(cra) * radius);
	     float   pointY = (float) (cy + Math.cos(cra) * radius);
	     c.drawLine(cx, cy, pointX, pointY, paint);

	    }
	    
	    public void drawSecond(Canvas c) {
	        // Seconds within the minute from the epoch clock; they match local seconds for zones
	        // whose offset is whole minutes.
	        long seco = (System.currentTimeMillis()/1000%60);

	        int minSize;

	        minSize = Math.min(c.getWidth(), c.getHeight());
	        // At minSize 1080 the stroke is about 8.5 px and the length 513 px, the same as the
	        // face's outer tick radius when csize is 1.
	        float hsize = ((minSize* lengthPercentS)/(100*60))/csize;

	        Paint paint = new Paint();
	        paint.setAntiAlias(true);        
	        paint.setColor(scolor);
	        paint.setStrokeWidth(hsize);
	        paint.setDither(true);
	        paint.setStyle(Paint.Style.STROKE);
	        paint.setStrokeJoin(Paint.Join.ROUND);
	        paint.setStrokeCap(Paint.Cap.ROUND);
	        paint.setPathEffect(new CornerPathEffect(paint.getStrokeWidth()));

	        float radius = (minSize* lengthPercentS)/100/csize;
	        float cra = (float) (Math.PI * (-2 * ((seco/60.0f)) + 1));

	        float cx = c.getWidth() / 2f;
	        float cy = c.getHeight() / 2f;

	     float   pointX = (float) (cx + Math.sin(cra) * radius);
	     float   pointY = (float) (cy + Math.cos(cra) * radius);
	     c.drawLine(cx, cy, pointX, pointY, paint);

	    }
		
		/**
		 * One final instance is used for both postDelayed and removeCallbacks, so removal always
		 * matches the pending post.
		 */
		private final Runnable frameRunnable = new Runnable() {
			public void run() {
				GhostLiveWallpaperEngine.this.drawFrame();
			}
		};
		
		/**
		 * Cancels any queued frame and detaches the listener so settings stop changing after the
		 * engine is gone.
		 */
		public void onDestroy() {
			super.onDestroy();
			handler.removeCallbacks(frameRunnable);
			PreferenceManager.getDefaultSharedPreferences(GhostLiveWallpaperService.this).unregisterOnSharedPreferenceChangeListener(this);
		}//onDestroy()
		
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			// drawFrame reads this flag to decide whether to schedule the next frame.
			this.visible = visible;
			if(visible) {
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GhostLiveWallpaperService.this);
				speed = 100 - prefs.getInt("speed", 50);
				particle = Integer.parseInt(prefs.getString("listPref3", "3")); 
				touch = prefs.getBoolean("touch", false);
				showclock = prefs.getBoolean("showclock", false);
				fcolor = prefs.getInt("ccolor", fcolor);
				scolor = prefs.getInt("scolor", scolor);
				num = prefs.getBoolean("num", true);
				dat = prefs.getBoolean("date", true);
				csize = Integer.parseInt(prefs.getString("csize","1"));
				// This draws the first frame and starts the loop. drawFrame reschedules itself
				// only while visible.
				drawFrame();
			} else {
				// Cancels the pending frame so nothing draws while the wallpaper is hidden.
				handler.removeCallbacks(frameRunnable);
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GhostLiveWallpaperService.this);
				speed = 100 - prefs.getInt("speed", 50);
				particle = Integer.parseInt(prefs.getString("listPref3", "3")); 
				touch = prefs.getBoolean("touch", false);
				showclock = prefs.getBoolean("showclock", false);
				fcolor = prefs.getInt("ccolor", fcolor);
				scolor = prefs.getInt("scolor", scolor);
				num = prefs.getBoolean("num", true);
				dat = prefs.getBoolean("date", true);
				csize = Integer.parseInt(prefs.getString("csize","1"));
			}
		}//onVisibilityChanged()
		
		
		
		/**
		 * Left empty, so the background does not move when the home screen scrolls.
		 */
		public void onOffsetsChanged(float xOffset, float yOffset,
                float xOffsetStep, float yOffsetStep,
                int xPixelOffset, int yPixelOffset) {
        }
		
		/**
		 * ACTION_UP ends the press; any other action adds a point once it has moved more than 10
		 * px horizontally or 20 px vertically from the last stored one. From (100,100), a move to
		 * (105,115) is ignored, but a move to (105,125) is stored.
		 */
		public void onTouchEvent(MotionEvent event){
					
				super.onTouchEvent(event);
		        if(touch) {
			        if (event.getAction() == MotionEvent.ACTION_UP){
			        	_screenTouched = false;
			        } else {
			        	if(event.getAction() == MotionEvent.ACTION_DOWN)
			        		_screenTouched = true;
			        	if(po>0) {
				        	if(Math.abs(_xTouched[po-1]-(int)event.getX())>10 || Math.abs(_yTouched[po-1]-(int)event.getY())>20) {
				        		// When all 100 slots are full, entries shift down to drop the
				        		// oldest, and the new point goes into slot 99 at age 0 while po
				        		// stays 100.
				        		if(po<100) {
					        		_xTouched[po]= (int)event.getX();
					        		_yTouched[po]= (int)event.getY();
					        		po++;
				        		} else {
				        			for(int i=0;i<99;i++) {
					        			_xTouched[i] = _xTouched[i+1];
					        			_yTouched[i] = _yTouched[i+1];
					        			fr[i] = fr[i+1];
					        		}
				        			_xTouched[99]= (int)event.getX();
					        		_yTouched[99]= (int)event.getY();
					        		fr[99] = 0;
				        		}
				        	}
			        	} else {
			        		// With an empty trail the first point is always stored.
			        		_xTouched[po]= (int)event.getX();
			        		_yTouched[po]= (int)event.getY();
			        		po++;
			        	}
			        }
		        }
			
		}

		/**
		 * Reloads every setting from the default preferences into the outer service's fields, the
		 * same reads the constructor and onVisibilityChanged perform.
		 */
		public void getData() {
		       SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(GhostLiveWallpaperService.this);
		       speed = 100 - prefs.getInt("speed", 50);
		       particle = Integer.parseInt(prefs.getString("listPref3", "3")); 
		       touch = prefs.getBoolean("touch", false);
		       showclock = prefs.getBoolean("showclock", false);
		       fcolor = prefs.getInt("ccolor", fcolor);
		       scolor = prefs.getInt("scolor", scolor);
		       num = prefs.getBoolean("num", true);
		       dat = prefs.getBoolean("date", true);
		       csize = Integer.parseInt(prefs.getString("csize","1"));
		}
		
		/**
		 * The key is ignored and every value is reread; because the fields belong to the outer
		 * service, a change affects all engines at once.
		 */
		public void onSharedPreferenceChanged(SharedPreferences prefs,
				String key) {
			speed = 100 - prefs.getInt("speed", 50);
			particle = Integer.parseInt(prefs.getString("listPref3", "3")); 
			touch = prefs.getBoolean("touch", false);
			showclock = prefs.getBoolean("showclock", false);
			fcolor = prefs.getInt("ccolor", fcolor);
			scolor = prefs.getInt("scolor", scolor);
			num = prefs.getBoolean("num", true);
			dat = prefs.getBoolean("date", true);
			csize = Integer.parseInt(prefs.getString("csize","1"));
		}
	}//Engine
	
	

}//class
