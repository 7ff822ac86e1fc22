/*
 * Runs a landscape, full-screen tracing screen that steps through 28 letter cards. Each card shows
 * its drawable behind a DrawingView and plays its matching raw sound. The index field ties the two
 * parallel arrays together: player and privios move it by one, swap the background image, refill
 * the one MediaPlayer from the raw resource, and clear the strokes. Toolbar buttons set the brush
 * size, pick a colour through paintClicked, undo or clear strokes, load a gallery image into the
 * background, or save the framed drawing. Saving renders fl_background to a bitmap and writes a
 * PNG on a background task, while an interstitial ad reloads after each close and is offered on
 * certain cards.
 */
package welmevik.f0rchildren

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.os.AsyncTask
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.get

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

/**
 * Declared open, so it can be subclassed. The lateinit views further down must be bound in
 * onCreate before any click handler or card step runs.
 */
open class LTRDRAWING: AppCompatActivity(){
    /**
     * Palette button currently shown as selected. It is seeded with the first child of
     * ll_color_pallet in onCreate and swapped in paintClicked, which dereferences it with !!.
     */
    private var mImageButtonCurrentPaint: ImageButton?=null

    /**
     * One player is reused for every card. It is created in onCreate from arroud[0], reset and
     * refilled by player and privios, and released in onDestroy.
     */
    var sound: MediaPlayer? = null



    /**
     * Sound for each card, indexed in step with cards, so both arrays must keep the same length
     * and order: entry i plays while cards[i] is shown.
     */
    var arroud= arrayOf(
        R.raw.lr1,
        R.raw.lr2,
        R.raw.lr3,
        R.raw.lr4,
        R.raw.lr5,
        R.raw.lr6,
        R.raw.lr7,
        R.raw.lr8,
        R.raw.lr9,
        R.raw.lr10,
        R.raw.lr11,
        R.raw.lr12,
        R.raw.lr13,
        R.raw.lr14,
        R.raw.lr15,
        R.raw.lr16,
        R.raw.lr17,
        R.raw.lr18,
        R.raw.lr19,
        R.raw.lr20,
        R.raw.lr21,
        R.raw.lr22,
        R.raw.lr23,
        R.raw.lr24,
        R.raw.lr25,
        R.raw.lr26,
        R.raw.lr27,
        R.raw.lr28
    )
    /**
     * Background drawables for the cards. The array's size also decides where player hides the
     * forward button, which is index 27 with the 28 entries here.
     */
    var cards = arrayOf(
        R.drawable.let1,
        R.drawable.let2,
        R.drawable.let3,
        R.drawable.let4,
        R.drawable.let5,
        R.drawable.let6,
        R.drawable.let7,
        R.drawable.let8,
        R.drawable.let9,
        R.drawable.let10,
        R.drawable.let11,
        R.drawable.let12,
        R.drawable.let13,
        R.drawable.let14,
        R.drawable.let15,
        R.drawable.let16,
        R.drawable.let17,
        R.drawable.let18,
        R.drawable.let19,
        R.drawable.let20,
        R.drawable.let21,
        R.drawable.let22,
        R.drawable.let23,
        R.drawable.let24,
        R.drawable.let25,
        R.drawable.let26,
        R.drawable.let27,
        R.drawable.let28

    )
    /**
     * Position of the current card in both cards and arroud. It is null until onCreate sets it to
     * 0, and every later read uses !!.
     */
    var index: Int? = null
    /**
     * Assigned near the start of onCreate. player reads isLoaded on it, so it must exist before
     * any card change.
     */
    lateinit var mInterstitialAd: InterstitialAd
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //orintation
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        setContentView(R.layout.activity_ltrdrawing)

        //full sceen
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );

        //ADS
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = "ca-app-pub-0000000000000000/0000000000"
        // Once a shown ad is closed, a new one is requested, so the later checkpoints in player
        // can find a loaded ad.
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                requestNewInterstitial()
            }
        }

        // First load, started before the views are bound, so an ad may be ready by the time card 7
        // is reached.
        requestNewInterstitial()
        // Initializing variables.
        drawing_view = findViewById(R.id.drawing_view)
        iv_background = findViewById(R.id.iv_background)
        ll_color_pallet = findViewById(R.id.ll_color_pallet)
        ltrd_pack = findViewById(R.id.ltrd_pack)
        ltrd_next = findViewById(R.id.ltrd_next)
        fl_background = findViewById(R.id.fl_background)
        ib_brush = findViewById(R.id.ib_brush)
        ib_delete = findViewById(R.id.ib_delete)
        ib_gallery = findViewById(R.id.ib_gallery)
        ib_undo = findViewById(R.id.ib_undo)
        ib_save = findViewById(R.id.ib_save)
        brushDialog = findViewById(R.id.brushDialog)
        ib_small_brush = findViewById(R.id.ib_small_brush)
        ib_medium_brush = findViewById(R.id.ib_medium_brush)
        ib_large_brush = findViewById(R.id.ib_large_brush)

        // The drawing starts with the small brush, the same size that the small button in
        // showBrushSizeDialog sets.
        drawing_view.setSizeForBrush(5)
        // The first card and its sound are set up here; the player created on the next line is the
        // one that player and privios later reset.
        index = 0
        iv_background.setImageResource(cards[index!!])

        sound= MediaPlayer.create(this,arroud[index!!])
        sound!!.start()
        ltrd_pack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                // Tap feedback: the button wobbles between 5 and -5 degrees and settles at 0. With
                // repeatCount 5 it runs six times in total, 100 ms each, while privios switches
                // the card at once.
                val rotate = ObjectAnimator.ofFloat(ltrd_pack, "rotation", 5f, 5f, 5f, -5f, 0f)
                rotate.repeatCount = 5
                rotate.duration = 100
                rotate.start()
                privios()
            }


        })
        ltrd_next.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val rotate = ObjectAnimator.ofFloat(ltrd_next, "rotation", 5f, 5f, 5f, -5f, 0f)
                rotate.repeatCount = 5
                rotate.duration = 100
                rotate.start()

                player()
            }

        })
        // The brush button wobbles on launch, running 51 times at 150 ms each, about 7.65 seconds
        // in total.
        val rotate = ObjectAnimator.ofFloat(ib_brush, "rotation", 5f, 5f, 5f, -5f, 0f)
        rotate.repeatCount = 50
        rotate.duration = 150
        rotate.start()



        // The first palette child starts as the selected colour, and paintClicked relies on this
        // being non-null. The cast assumes that child is an ImageButton.
        mImageButtonCurrentPaint = ll_color_pallet[0] as ImageButton
        mImageButtonCurrentPaint!!.setImageDrawable(
            ContextCompat.getDrawable(
                this,
                R.drawable.pallet_selected
            )
        )


        ib_brush.setOnClickListener(object : View.OnClickListener {
            // Click Event on a brush button.
            override fun onClick(view: View?) {

                // The brush panel is shown here and hidden again by whichever size button is
                // tapped.
                brushDialog.visibility = View.VISIBLE

                // The listeners on the size buttons are attached again each time the panel opens.
                showBrushSizeDialog()

            }
        })
        ib_gallery.setOnClickListener(object : View.OnClickListener {
            // Click Event on a gallery button.
            override fun onClick(view: View?) {

                // Picking from the gallery needs read permission. Without it, only the permission
                // request is made, and the user must tap again after granting it.
                if (isReadStorageAllowed()) {
                    //If permission is already granted
                    val pickPhotoIntent = Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    )

                    // The chosen image comes back in onActivityResult under the GALLERY code.
                    startActivityForResult(pickPhotoIntent, GALLERY)
                } else {
                    // Here we have called the method "requestStoragePermission()" which is used to requesting permission.
                    requestStoragePermission()
                }
            }
        })
        ib_undo.setOnClickListener(object : View.OnClickListener {
            // Click Even on UNDO button.
            override fun onClick(view: View?) {
                drawing_view.onClickUndo()
            }
        })
        ib_delete.setOnClickListener(object : View.OnClickListener {
            // Click Event on delete button.
            override fun onClick(view: View?) {
                // This is the same onClickmove that player and privios call when they change
                // cards.
                drawing_view.onClickmove()
            }
        })
        ib_save.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Saving uses the same read-permission check as the gallery button, even though
                // the file is written to the app's external cache directory.
                if (isReadStorageAllowed()) {
                    // The bitmap is captured on the UI thread before the task starts.
                    // Bitmap.createBitmap rejects a zero width or height, so fl_background must
                    // already be laid out.
                    BitmapAsyncTask(getBitmapFromView(fl_background)).execute()
                } else {
                    requestStoragePermission()
                }
            }
        })

    }

    //change brush size method
    private fun showBrushSizeDialog() {

        // Sizes 5, 10 and 15 are passed to DrawingView, and each choice also hides the panel.
        ib_small_brush.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawing_view.setSizeForBrush(5)
                brushDialog.visibility=View.GONE
            }

        })
        ib_medium_brush.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawing_view.setSizeForBrush(10)
                brushDialog.visibility=View.GONE
            }

        })
        ib_large_brush.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                drawing_view.setSizeForBrush(15)
                brushDialog.visibility=View.GONE
            }

        })
    }

    /**
     * Takes a View so it can be bound from a layout's onClick attribute. Tapping the button that
     * is already selected does nothing. Otherwise the tapped button's tag string is handed to
     * DrawingView as the colour, and the selected and normal drawables are swapped between the new
     * and old buttons.
     */
    fun paintClicked(view: View) {
        if (view !== mImageButtonCurrentPaint) {
            // Update the color.
            val imageButton = view as ImageButton
            val colorTag = imageButton.tag.toString()

            drawing_view.setColor(colorTag)
            // This is used to show the pallet image is selected.
            imageButton.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.pallet_selected
                )
            )

            //Here the current selected pallet is unselected and update with new current.
            mImageButtonCurrentPaint!!.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.pallet_normal
                )
            )

            mImageButtonCurrentPaint = imageButton
        }
    }

    /**
     * Shows a toast when the system says a rationale is due, then asks for read and write
     * permission together under STORAGE_PERMISSION_CODE. The answer arrives in
     * onRequestPermissionsResult.
     */
    private fun requestStoragePermission() {

        // Checks whether the user should be told why the storage permission is needed
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            // Explain to the user that the permission is needed
            Toast.makeText(this, "You need permission", Toast.LENGTH_LONG).show()
        }

        // This will request both the permissions. We have passed two permissions READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE and a request code to the permission.
        ActivityCompat.requestPermissions(
            this, arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), STORAGE_PERMISSION_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result, read storage, decides which toast appears. The gallery or save
        // action that triggered the request is not retried here.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            // If permission is granted
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Showing the toast message
                Toast.makeText(this, "Permission granted", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(this, "oops permission denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Only read permission is checked, and both the gallery and save buttons rely on this check.
     */
    private fun isReadStorageAllowed(): Boolean {
        // Getting the permission status
        // Here permission is checking for "READ_EXTERNAL_STORAGE"
        val result =
            ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)

        // If permission is granted returning true, otherwise false
        return (result == PackageManager.PERMISSION_GRANTED)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick can return a null intent. The !! then throws, and the catch logs it,
        // leaving the background unchanged.
        if (requestCode == GALLERY) {
            try {
                if (data!!.data != null) {
                    // The picked image replaces the current card image in the same view, and the
                    // next card step overwrites it again.
                    iv_background.visibility = View.VISIBLE
                    iv_background.setImageURI(data.data)
                } else {
                    Toast.makeText(this, "error", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    /**
     * These request codes send the permission and gallery callbacks to the right branch, so they
     * only need to differ from each other.
     */
    companion object {

        // Declaring a constant variable to access it when requesting another permissions
        private const val STORAGE_PERMISSION_CODE = 1
        private const val GALLERY = 2
    }
    /**
     * Writes the given bitmap as a PNG into the app's external cache directory off the UI thread,
     * with a progress dialog shown meanwhile. It returns the file path, or an empty string if
     * anything throws.
     */
    private inner class BitmapAsyncTask(val mBitmap: Bitmap) : AsyncTask<Any, Void, String>() {

        /**
         * Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
         * thread.
         */
        private lateinit var mProgressDialog: Dialog

        /**
         * Before starting background thread
         * Show Progress Bar Dialog
         * */
        override fun onPreExecute() {
            super.onPreExecute()
            showProgressDialog()
        }

        override fun doInBackground(vararg params: Any): String {

            var result = ""

            try {

                val bytes = ByteArrayOutputStream()
                // PNG is lossless, so the quality value of 90 has no effect on the output.
                mBitmap.compress(Bitmap.CompressFormat.PNG, 90, bytes)

                // The name is drawing followed by the Unix time in whole seconds plus .png. Two
                // saves within the same second therefore use the same path, and the second save
                // overwrites the first.
                val f = File( externalCacheDir!!.absoluteFile.toString()
                        + File.separator + "drawing" + System.currentTimeMillis() / 1000 + ".png")

                val fo = FileOutputStream(f)
                fo.write(bytes.toByteArray())
                fo.close()

                // A non-empty path is what onPostExecute treats as success.
                result = f.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return result
        }

        /**
         * After completing background task
         * Dismiss the progress dialog and report whether the image was saved
         * */
        override fun onPostExecute(result: String?) {
            super.onPostExecute(result)
            cancelProgressDialog()

            // The result is never null, because doInBackground returns a String that is either
            // empty or a path.
            if (!result!!.isEmpty()) {
                Toast.makeText(
                    this@LTRDRAWING,
                    "file saved successfully",
                    Toast.LENGTH_SHORT
                ).show()

            } else {
                Toast.makeText(
                    this@LTRDRAWING,
                    "something went wrong",
                    Toast.LENGTH_SHORT
                ).show()
            }

            // This is used for notifying the gallery about the changes done which is saving the image.
            MediaScannerConnection.scanFile(this@LTRDRAWING, arrayOf(result), null) { _, _ ->
            }
        }

        private fun showProgressDialog() {
            mProgressDialog = Dialog(this@LTRDRAWING)
            mProgressDialog.setContentView(R.layout.dialog_custom_progress)
            mProgressDialog.show()
        }

        private fun cancelProgressDialog() {
            mProgressDialog.dismiss()
        }
    }
    /**
     * Renders a view into a new ARGB_8888 bitmap at the view's current size. The view's background
     * drawable is painted first, or plain white if it has none. The view itself is then drawn on
     * top, children included for a layout.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val returnedBitmap =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(returnedBitmap)

        val bgDrawable = view.background
        if (bgDrawable != null) {
            bgDrawable.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        view.draw(canvas)

        return returnedBitmap

}


    /**
     * Views bound in onCreate. Reading any of them before findViewById has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var ltrd_pack: ImageView
    lateinit var ltrd_next: ImageView
    lateinit var iv_background: ImageView
    lateinit var ll_color_pallet: LinearLayout
    lateinit var drawing_view: DrawingView
    lateinit var fl_background: FrameLayout
    lateinit var ib_brush: ImageButton
    lateinit var ib_delete: ImageButton
    lateinit var ib_gallery: ImageButton
    lateinit var ib_undo: ImageButton

    lateinit var ib_save: ImageButton

    /**
     * Panel holding the three brush size buttons. ib_brush shows it, and each size listener hides
     * it.
     */
    lateinit var  brushDialog: LinearLayout

    lateinit var ib_small_brush: ImageButton

    lateinit var ib_medium_brush: ImageButton

    lateinit var ib_large_brush: ImageButton

    /**
     * Moves to the next card. It shows the back button, stops the sound and clears the strokes,
     * then increments index and loads the image and sound at the new position. Going from card 6
     * to 7, for example, loads cards[7] and arroud[7], then offers an interstitial if one is
     * loaded.
     */
    fun player() {
        ltrd_pack.visibility = View.VISIBLE
        sound!!.stop()

        drawing_view.onClickmove()
        try {
            index = index!! + 1
            iv_background.setImageResource(cards[index!!])


            // A reused MediaPlayer must be reset before it takes a new data source, and prepared
            // before it starts. The descriptor is closed only after prepare has read it.
            val afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()
            // Ads are offered on reaching cards 7, 14 and 21, and only when one has finished
            // loading, so the step never waits on the network.
            when (index) {
                7 -> {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    }
                }
                14 -> {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    }
                }
                21 -> {
                    if (mInterstitialAd.isLoaded) {
                        mInterstitialAd.show()
                    }
                }
                // At the last card the forward button is hidden to keep the next step in range.
                cards.size - 1 -> ltrd_next.visibility = View.GONE
            }
        }catch (e:Exception){
        }
    }
    /**
     * Mirrors player in reverse. It stops the sound, clears the strokes, shows the forward button,
     * decrements index and reloads that card's image and sound; reaching card 0 hides the back
     * button.
     */
    fun privios() {
        sound!!.stop()
        drawing_view.onClickmove()
        ltrd_next.visibility = View.VISIBLE

        try {


            index = index!! - 1
            iv_background.setImageResource(cards[index!!])
            val afd = resources.openRawResourceFd(arroud[index!!])
            sound!!.reset()
            sound!!.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
            sound!!.prepare()
            sound!!.start()
            afd.close()

            when (index) {

                0 -> ltrd_pack.visibility = View.GONE
            }
        }catch (e:Exception){
            // Any failure during the step, such as index leaving the arrays' range, also hides the
            // back button.
            ltrd_pack.visibility = View.GONE
        }
    }
    /**
     * Releases the shared player, which onCreate set, so the !! finds it non-null here.
     */
    override fun onDestroy() {
        super.onDestroy()
        sound!!.release()
    }

    /**
     * Builds a default request. onAdClosed calls this again, so a fresh ad starts loading after
     * each one is shown.
     */
    private fun requestNewInterstitial() {
        val adRequest = AdRequest.Builder().build()

        mInterstitialAd.loadAd(adRequest)
    }
    }
