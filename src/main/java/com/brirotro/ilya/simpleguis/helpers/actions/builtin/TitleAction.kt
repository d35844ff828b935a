/*
 * Action named "title" that shows a title to the clicking player through the nms handle. It splits
 * `input` on "::" into a title and a subtitle. Without "::", the whole input becomes the title and
 * the subtitle is a single space. Both branches pass 20, 30 and 40 as the remaining arguments.
 */
package com.brirotro.ilya.simpleguis.helpers.actions.builtin

import com.brirotro.ilya.simpleguis.SimpleGuis
import com.brirotro.ilya.simpleguis.helpers.actions.builder.SimpleGuiAction
import com.brirotro.ilya.simpleguis.helpers.text.Messanger
import org.bukkit.entity.Player
import java.util.function.Consumer

class TitleAction : SimpleGuiAction("title") {

    override fun call() {
        callConsumer(Consumer {
            // A null input throws here.
            if (input!!.contains("::")) {
                // Only the first two parts are used: "Hi::there::x" gives title "Hi" and subtitle
                // "there", and "Hi::" gives an empty subtitle.
                val title = input?.split("::")!![0]
                val subtitle = input?.split("::")!![1]

                // A null colorized subtitle falls back to a single space, while a null colorized
                // title throws.
                SimpleGuis.instance?.nms?.let { n ->
                    n.sendTitle(
                        it.whoClicked as Player,
                        Messanger.colorize(title)!!,
                        Messanger.colorize(subtitle) ?: " ",
                        20,
                        30,
                        40
                    )
                }
            } else SimpleGuis.instance?.nms?.let { n -> n.sendTitle(it.whoClicked as Player, Messanger.colorize(input)!!, " ", 20, 30, 40) }
        })
    }
}
