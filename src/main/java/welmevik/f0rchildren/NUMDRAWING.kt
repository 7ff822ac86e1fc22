/*
 * Reuses the letter tracing screen for the numbers 1 to 20 by swapping its picture and clip
 * arrays.
 */
package welmevik.f0rchildren

/**
 * The tracing screen for numbers: LTRDRAWING over the number cards, with NUMLIST's clips.
 */
class NUMDRAWING : LTRDRAWING() {
    /**
     * This runs after LTRDRAWING's own initialisers, so these values replace its arrays. The two
     * arrays are paired by index, card i with clip i, so both hold 20 entries in the same order.
     */
    init {
        cards = arrayOf(R.drawable.ar1, R.drawable.ar2, R.drawable.ar3, R.drawable.ar4, R.drawable.ar5,
                R.drawable.ar6, R.drawable.ar7, R.drawable.ar8, R.drawable.ar9, R.drawable.ar10,
                R.drawable.ar11, R.drawable.ar12, R.drawable.ar13, R.drawable.ar14, R.drawable.ar15,
                R.drawable.ar16, R.drawable.ar17, R.drawable.ar18, R.drawable.ar19, R.drawable.ar20)
        arroud = arrayOf(R.raw.armum1, R.raw.armum2, R.raw.armum3, R.raw.armum4, R.raw.armum5,
                R.raw.armum6, R.raw.armum7, R.raw.armum8, R.raw.armum9, R.raw.armum10,
                R.raw.armum11, R.raw.armum12, R.raw.armum13, R.raw.armum14, R.raw.armum15,
                R.raw.armum16, R.raw.armum17, R.raw.armum18, R.raw.armum19, R.raw.armum20)
    }
}
