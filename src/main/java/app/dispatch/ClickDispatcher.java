/*
 * Lets one View.OnClickListener type serve eight click handlers, which are selected by mode.
 * onClick passes the two stored objects, cast to the handler's types, together with the clicked
 * view. The objects are set once in the constructor, so a listener always routes to the same
 * receiver.
 */
package app.dispatch;

import android.view.View;
import android.widget.CheckBox;

import com.inmobi.media.N8_2;
import com.inmobi.media.n8_2;
import com.my.target.common.menu.MenuAction;
import com.my.target.m8_2;
import com.my.target.p8_2;
import com.yandex.div.core.view2.BindingContext;
import com.yandex.div.core.view2.divs.DivActionBinder;
import com.yandex.div.json.expressions.Expression;

import yads.e72;
import yads.n0_2;
import yads.p90;
import yads.pb;
import yads.s90;

public final class ClickDispatcher implements View.OnClickListener {

    public final int mode;
    public final Object first;
    public final Object second;

    public ClickDispatcher(int mode, Object first, Object second) { this.mode = mode; this.first = first; this.second = second; }

    @Override
    public void onClick(View view) {
        // A wrong object type for the mode fails only when the view is clicked, with
        // ClassCastException.
        switch (mode) {
            case 0: e72.a((e72) first, (CheckBox) second, view); break;
            case 1: n0_2.a((n0_2) first, (s90) second, view); break;
            case 2: pb.a((pb) first, (p90) second, view); break;
            case 3: N8_2.a((N8_2) first, (n8_2) second, view); break;
            case 4: ((com.my.target.g) first).a((MenuAction) second, view); break;
            case 5: ((p8_2) first).a((m8_2) second, view); break;
            case 6: ((com.my.target.pb) first).a((m8_2) second, view); break;
            // Any mode from 7 upward goes here, with the first object read as an Expression and
            // the second as a BindingContext.
            default: DivActionBinder.a((Expression) first, (BindingContext) second, view); break;
        }
    }
}
