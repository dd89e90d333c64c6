/*
 * Runs the settings screen, which copies the static fields of GV into seek bars, galleries and
 * radio buttons and copies the user's choices back. onCreate looks up the views, attaches the
 * gallery adapters and listeners, builds the dialog, and then calls loadValues; onResume calls
 * loadValues again. The three radio groups write GV as soon as they change, while the seek bars,
 * galleries and display type reach GV only in savePrefs. Pressing continue saves, refreshes the
 * running Game through GV.gameInstance and shows the dialog. Pressing the dialog's done button
 * restarts the game's countdown timer and closes the screen.
 */
package pellario.audioequalizerlite;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class EditPreferences extends Activity {
    public RadioButton color;
    public RadioButton image;
    public RadioButton shadowOn;
    public RadioButton shadowOff;
    public RadioButton hidingOn;
    public RadioButton hidingOff;
    public RadioButton bars;
    public RadioButton cells;
    public Button continueButton;
    /**
     * Set by each adapter's constructor and used in getView as the context for new ImageViews, so
     * it holds whichever adapter was built last.
     */
    private Context mContext;
    public Dialog advertDlg;
    public Gallery backgroundGallery;
    public Gallery shadowGallery;
    public TextView txtBins;
    public TextView txtVolume;
    public RadioGroup backgroundRadioGroup;
    public RadioGroup shadowRadioGroup;
    public RadioGroup hidingRadioGroup;
    public SeekBar seekBins;
    public SeekBar seekVolume;
    /**
     * Replaced on every getView call in either adapter, so it only ever holds the most recently
     * drawn swatch.
     */
    public Bitmap bm;

    /**
     * Twenty entries whose length sets getCount for both adapters; index i lines up with case i of
     * the colour switches and with case i of the switch in savePrefs.
     */
    private Integer[] mImageIds = {
            R.drawable.background1,
            R.drawable.background2,
            R.drawable.background3,
            R.drawable.background4,
            R.drawable.background5,
            R.drawable.background6,
            R.drawable.background7,
            R.drawable.background8,
            R.drawable.background9,
            R.drawable.background10,
            R.drawable.background11,
            R.drawable.background12,
            R.drawable.background13,
            R.drawable.background14,
            R.drawable.background15,
            R.drawable.background16,
            R.drawable.background17,
            R.drawable.background18,
            R.drawable.background19,
            R.drawable.background20
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //---hide the title bar---
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        //---set the screen to full screen mode---
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs after requestFeature because the framework accepts window features only before
        // content is set.
        setContentView(R.layout.settings);

        // Published so the background listener can pass this activity as the Context when it
        // rebuilds the adapter.
        GV.preferencesInstance = this;

        seekBins = (SeekBar) findViewById(R.id.seekBins);
        seekVolume = (SeekBar) findViewById(R.id.seekVolume);
        txtBins = (TextView) findViewById(R.id.txtBins);
        txtVolume = (TextView) findViewById(R.id.txtVolume);
        continueButton = (Button) findViewById(R.id.settingsContinueButton);
        bars = (RadioButton) findViewById(R.id.bars);
        cells = (RadioButton) findViewById(R.id.cells);
        color = (RadioButton) findViewById(R.id.color);
        image = (RadioButton) findViewById(R.id.image);
        shadowOn = (RadioButton) findViewById(R.id.shadow_on);
        shadowOff = (RadioButton) findViewById(R.id.shadow_off);
        hidingOn = (RadioButton) findViewById(R.id.hidingOn);
        hidingOff = (RadioButton) findViewById(R.id.hidingOff);
        backgroundRadioGroup = (RadioGroup) findViewById(R.id.backgroundRadioGroup);
        shadowRadioGroup = (RadioGroup) findViewById(R.id.shadowRadioGroup);
        hidingRadioGroup = (RadioGroup) findViewById(R.id.hidingRadioGroup);

        backgroundGallery = (Gallery) findViewById(R.id.backgroundImageGallery);
        shadowGallery = (Gallery) findViewById(R.id.shadowImageGallery);
        // Long-pressing a background item opens the menu built in onCreateContextMenu.
        registerForContextMenu(backgroundGallery);

        // Progress runs from 0 to 9 and is shown and saved as 1 to 10.
        seekVolume.setMax(9);
        // Progress runs from 0 to 199, which maps to 1 to 200 bins; the default of 50 bins sits at
        // progress 49.
        seekBins.setMax(199);

        //---create an adapter and set the gallery view to it---
        backgroundGallery.setAdapter(new backgroundAdaptor(this));
        shadowGallery.setAdapter(new shadowAdaptor(this));

        backgroundRadioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup Group, int checkedId) {
                        // Only color gives 0; any other checked button in the group gives 1, which
                        // getView and loadValues read as the image mode.
                        if (color.isChecked()) {
                            GV.backgroundType = 0;
                        } else {
                            GV.backgroundType = 1;
                        }
                        // A fresh adapter makes the gallery rebuild its views, so the swatches
                        // switch between solid colours and images as soon as backgroundType
                        // changes. The new adapter selects the first item, so the chosen position is
                        // put back.
                        int position = backgroundGallery.getSelectedItemPosition();
                        backgroundGallery.setAdapter(new backgroundAdaptor(GV.preferencesInstance));
                        backgroundGallery.setSelection(position);
                    }
                }
        );

        shadowRadioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup Group, int checkedId) {
                        // Written at once rather than in savePrefs; 0 means the on button is
                        // checked.
                        if (shadowOn.isChecked()) {
                            GV.shadowFeature = 0;
                        } else {
                            GV.shadowFeature = 1;
                        }
                    }
                }
        );

        hidingRadioGroup.setOnCheckedChangeListener(
                new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup Group, int checkedId) {
                        // savePrefs recomputes this from the same button, so both paths store the
                        // same value.
                        if (hidingOn.isChecked()) {
                            GV.backgroundHiding = 0;
                        } else {
                            GV.backgroundHiding = 1;
                        }
                    }
                }
        );

        seekBins.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromTouch) {

                // Shows progress plus one so the label matches what savePrefs stores; for example,
                // progress 0 displays 1.
                txtBins.setText(Integer.toString(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

        });

        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekbar, int progress, boolean fromTouch) {

                // Same plus-one mapping as the bins label; progress 9 displays 10.
                txtVolume.setText(Integer.toString(progress + 1));
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
            }

        });

        continueButton.setOnClickListener(
                new Button.OnClickListener() {
                    public void onClick(View v) {
                        // savePrefs runs first so GV holds the new values before the game's
                        // display object and text are refreshed from them.
                        savePrefs();
                        GV.gameInstance.displayClassObject.initTransDigit();
                        GV.gameInstance.updateText();
                        // The activity stays open behind the dialog until its done button calls
                        // finish.
                        advertDlg.show(); // show the dialog.
                    }
                });


        //------define dialog box
        advertDlg = new Dialog(this);
        Window window = advertDlg.getWindow();
        // Passing the same flag as value and mask turns only blur-behind on and leaves the other
        // window flags unchanged.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        advertDlg.setTitle("Apps From apps-vendor.example");
        advertDlg.setContentView(R.layout.advert);
        Button advertDlgDoneButton = (Button) advertDlg.findViewById(R.id.advertContinueButton);
        TextView beachMakiLink = (TextView) advertDlg.findViewById(R.id.beachMakiLink);
        // Blue text marks the label as something that can be tapped.
        beachMakiLink.setTextColor(Color.BLUE);

        beachMakiLink.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                // Fixed URI opened with ACTION_VIEW, so the system picks whichever installed app
                // handles its scheme.
                String myString = "market://search?q=pname:pellario.audioequalizer";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(myString));
                // When no app can handle the intent, startActivity throws
                // ActivityNotFoundException, which is caught so the tap does nothing.
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
            }
        });

        //---add a click event handler to the done button---
        advertDlgDoneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                advertDlg.dismiss();
                // Restarts the game's timer before finish closes this screen.
                GV.gameInstance.countDownTimer.start();
                finish();
            }
        });

        // Runs last so every view and listener already exists; a setChecked call that changes a
        // button can fire its group's listener, which writes the same value back to GV.
        loadValues();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first start loads twice; on later resumes it
        // picks up GV values changed elsewhere.
        loadValues();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        // Adds a single item, so every long press gives the same choice.
        menu.add(R.string.testing);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Implement action when a particular menu item is selected.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        Toast.makeText(this, "Longpress: " + info.position, Toast.LENGTH_SHORT).show();
        return true;
    }


    /**
     * Gallery positions are stored as plain indices from 0 to 19, and each seek bar adds one to
     * its progress, so volume is 1 to 10 and bins is 1 to 200.
     */
    public void savePrefs() {
        GV.volume = seekVolume.getProgress() + 1;
        GV.bins = seekBins.getProgress() + 1;
        GV.background = backgroundGallery.getSelectedItemPosition();
        GV.shadowColor = shadowGallery.getSelectedItemPosition();
        // Any state other than bars checked stores 1, the cells layout.
        if (bars.isChecked()) {
            GV.displayType = 0;
        } else {
            GV.displayType = 1;
        }
        if (hidingOn.isChecked()) {
            GV.backgroundHiding = 0;
        } else {
            GV.backgroundHiding = 1;
        }
        // Cases follow the order of mImageIds; for example, position 19 sets background20. A
        // position with no case leaves the game's background as it was.
        switch (GV.background) {
            case 0:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background1);
                break;
            case 1:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background2);
                break;
            case 2:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background3);
                break;
            case 3:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background4);
                break;
            case 4:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background5);
                break;
            case 5:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background6);
                break;
            case 6:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background7);
                break;
            case 7:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background8);
                break;
            case 8:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background9);
                break;
            case 9:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background10);
                break;
            case 10:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background11);
                break;
            case 11:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background12);
                break;
            case 12:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background13);
                break;
            case 13:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background14);
                break;
            case 14:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background15);
                break;
            case 15:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background16);
                break;
            case 16:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background17);
                break;
            case 17:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background18);
                break;
            case 18:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background19);
                break;
            case 19:
                GV.gameInstance.backgroundImage.setBackgroundResource(R.drawable.background20);
                break;

        }


    }

    /**
     * Subtracts one to undo the plus-one in savePrefs; for example, GV.bins 50 puts the bar at
     * progress 49 and sets the label to 50.
     */
    public void loadValues() {
        seekBins.setProgress(GV.bins - 1);
        txtBins.setText(Integer.toString(GV.bins));
        seekVolume.setProgress(GV.volume - 1);
        txtVolume.setText(Integer.toString(GV.volume));

        // The true argument animates the galleries to the stored positions.
        backgroundGallery.setSelection(GV.background, true);
        shadowGallery.setSelection(GV.shadowColor, true);

        // Each pair maps 0 to the first button and any other value to the second, matching how
        // savePrefs and the listeners encode them.
        if (GV.displayType == 0) {
            bars.setChecked(true);
        } else {
            cells.setChecked(true);
        }

        if (GV.backgroundType == 0) {
            color.setChecked(true);
        } else {
            image.setChecked(true);
        }

        if (GV.shadowFeature == 0) {
            shadowOn.setChecked(true);
        } else {
            shadowOff.setChecked(true);
        }

        if (GV.backgroundHiding == 0) {
            hidingOn.setChecked(true);
        } else {
            hidingOff.setChecked(true);
        }


    }

    /**
     * Supplies the background choices, each either a solid colour swatch or the image at the same
     * index, depending on GV.backgroundType when getView runs; the radio listener rebuilds it so a
     * change shows at once.
     */
    public class backgroundAdaptor extends BaseAdapter {
        int mGalleryItemBackground;

        /**
         * Stores the context in the outer mContext and reads the item frame from attribute 0 of
         * the Gallery1 style, falling back to 0 when it is not set.
         */
        public backgroundAdaptor(Context c) {
            mContext = c;

            //---get the styled attributes--
            TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);

            //---get the background resource---
            mGalleryItemBackground = a.getResourceId(0, 0);

            // The TypedArray must be recycled once it is read, because the framework reuses it.
            a.recycle();

        }

        /**
         * Gives 20, so the colour switch in getView has a case for every position.
         */
        public int getCount() {
            //---returns the number of images---
            return mImageIds.length;
        }

        /**
         * The position serves as both the item and its id, so callers work with plain indices.
         */
        public Object getItem(int position) {
            //---returns the ID of an item---
            return position;
        }

        public long getItemId(int position) {
            //---returns the ID of an item---
            return position;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {

            //---returns an ImageView view---
            bm = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);

            // Each position fills the bitmap with one fixed colour; position 19 is white, which
            // matches the default background index of 19.
            switch (position) {
                case 0:
                    c.drawColor(Color.rgb(255, 0, 0));
                    break;
                case 1:
                    c.drawColor(Color.rgb(255, 0, 64));
                    break;
                case 2:
                    c.drawColor(Color.rgb(255, 0, 128));
                    break;
                case 3:
                    c.drawColor(Color.rgb(255, 0, 192));
                    break;
                case 4:
                    c.drawColor(Color.rgb(255, 0, 255));
                    break;
                case 5:
                    c.drawColor(Color.rgb(192, 0, 255));
                    break;
                case 6:
                    c.drawColor(Color.rgb(128, 0, 255));
                    break;
                case 7:
                    c.drawColor(Color.rgb(64, 0, 255));
                    break;
                case 8:
                    c.drawColor(Color.rgb(0, 64, 255));
                    break;
                case 9:
                    c.drawColor(Color.rgb(0, 128, 255));
                    break;
                case 10:
                    c.drawColor(Color.rgb(0, 255, 234));
                    break;
                case 11:
                    c.drawColor(Color.rgb(0, 255, 192));
                    break;
                case 12:
                    c.drawColor(Color.rgb(0, 255, 0));
                    break;
                case 13:
                    c.drawColor(Color.rgb(64, 255, 0));
                    break;
                case 14:
                    c.drawColor(Color.rgb(128, 255, 0));
                    break;
                case 15:
                    c.drawColor(Color.rgb(255, 255, 0));
                    break;
                case 16:
                    c.drawColor(Color.rgb(255, 192, 0));
                    break;
                case 17:
                    c.drawColor(Color.rgb(255, 128, 0));
                    break;
                case 18:
                    c.drawColor(Color.rgb(255, 64, 0));
                    break;
                case 19:
                    c.drawColor(Color.rgb(255, 255, 255));
                    break;
            }

            ImageView i = new ImageView(mContext);

            // With type 0 the drawn colour is shown; otherwise the drawable at the same index is
            // used and the bitmap goes unused.
            if (GV.backgroundType == 0) {
                i.setImageBitmap(bm);


            } else {
                i.setImageResource(mImageIds[position]);

            }

            // FIT_XY stretches each swatch to fill the 300 by 150 item whatever its aspect ratio.
            i.setScaleType(ImageView.ScaleType.FIT_XY);
            i.setLayoutParams(new Gallery.LayoutParams(300, 150));

            //---sets the background of the image view
            i.setBackgroundResource(mGalleryItemBackground);

            return i;

        }

    }

    /**
     * Supplies the shadow colour choices, using the same twenty colours as the background gallery
     * but always as solid swatches; savePrefs stores the selected index as GV.shadowColor.
     */
    public class shadowAdaptor extends BaseAdapter {
        int mGalleryItemBackground;

        /**
         * Overwrites the outer mContext in the same way as the background adapter.
         */
        public shadowAdaptor(Context c) {
            mContext = c;

            //---get the styled attributes--
            TypedArray a = obtainStyledAttributes(R.styleable.Gallery1);

            //---get the background resource---
            mGalleryItemBackground = a.getResourceId(0, 0);

            a.recycle();

        }

        /**
         * Borrows the length of the background image list, which keeps the count at 20 to match
         * the colour cases.
         */
        public int getCount() {
            //---returns the number of images---
            return mImageIds.length;
        }

        public Object getItem(int position) {
            //---returns the ID of an item---
            return position;
        }

        public long getItemId(int position) {
            //---returns the ID of an item---
            return position;
        }

        public View getView(int position, View convertView,
                            ViewGroup parent) {

            //---returns an ImageView view---
            bm = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bm);

            switch (position) {
                case 0:
                    c.drawColor(Color.rgb(255, 0, 0));
                    break;
                case 1:
                    c.drawColor(Color.rgb(255, 0, 64));
                    break;
                case 2:
                    c.drawColor(Color.rgb(255, 0, 128));
                    break;
                case 3:
                    c.drawColor(Color.rgb(255, 0, 192));
                    break;
                case 4:
                    c.drawColor(Color.rgb(255, 0, 255));
                    break;
                case 5:
                    c.drawColor(Color.rgb(192, 0, 255));
                    break;
                case 6:
                    c.drawColor(Color.rgb(128, 0, 255));
                    break;
                case 7:
                    c.drawColor(Color.rgb(64, 0, 255));
                    break;
                case 8:
                    c.drawColor(Color.rgb(0, 64, 255));
                    break;
                case 9:
                    c.drawColor(Color.rgb(0, 128, 255));
                    break;
                case 10:
                    c.drawColor(Color.rgb(0, 255, 234));
                    break;
                case 11:
                    c.drawColor(Color.rgb(0, 255, 192));
                    break;
                case 12:
                    c.drawColor(Color.rgb(0, 255, 0));
                    break;
                case 13:
                    c.drawColor(Color.rgb(64, 255, 0));
                    break;
                case 14:
                    c.drawColor(Color.rgb(128, 255, 0));
                    break;
                case 15:
                    c.drawColor(Color.rgb(255, 255, 0));
                    break;
                case 16:
                    c.drawColor(Color.rgb(255, 192, 0));
                    break;
                case 17:
                    c.drawColor(Color.rgb(255, 128, 0));
                    break;
                case 18:
                    c.drawColor(Color.rgb(255, 64, 0));
                    break;
                case 19:
                    c.drawColor(Color.rgb(255, 255, 255));
                    break;
            }

            ImageView i = new ImageView(mContext);

            // Always a bitmap, because shadow choices have no image mode.
            i.setImageBitmap(bm);

            i.setScaleType(ImageView.ScaleType.FIT_XY);
            i.setLayoutParams(new Gallery.LayoutParams(300, 150));

            //---sets the background of the image view
            i.setBackgroundResource(mGalleryItemBackground);

            return i;

        }

    }


}
