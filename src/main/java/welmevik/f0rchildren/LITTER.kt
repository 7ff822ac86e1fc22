package welmevik.f0rchildren

/**
 * The letters menu: the animals menu's screen with its own layout, whose four tiles start the
 * letter sounds, book, list and tracing screens.
 */
class LITTER : ANIMALS() {
    override val layout = R.layout.activity_litter
    override val screens: Array<Class<*>> = arrayOf(LTRMUSIC::class.java, LTRBOOK::class.java, LTRLIST::class.java, LTRDRAWING::class.java)
}
