package im.arena.basiccard

import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Robolectric plays the host app: it fills a card, builds it and prints what the card shows.
 * Run it with: mvn test -Dtest=BasicCardExample
 */
@RunWith(RobolectricTestRunner::class)
class BasicCardExample {

    @Test
    fun printCard() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val card = BasicCard(activity)
            .title("Kick-off")
            .messageText("The match <b>starts</b> now.")
            .createdAt(System.currentTimeMillis() - 3 * 60_000)
            .playerName("Kaká")
            .playerType("Midfielder")
            .state(BasicCardState.PINNED)
        card.build()
        activity.setContentView(card)
        (0 until card.childCount).map { card.getChildAt(it) }.filterIsInstance<TextView>()
            .filter { it.visibility == View.VISIBLE }
            .forEach { println(it.text) }
    }
}
