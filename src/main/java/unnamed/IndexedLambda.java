package unnamed;

import androidx.core.app.NotificationCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** A numbered lambda class; number 12 maps a messaging-style message to its text. */
public final class IndexedLambda extends Lambda implements Function1 {
    public final int index;

    public IndexedLambda(int index) {
        super(1);
        this.index = index;
    }

    @Override
    public Object invoke(Object message) {
        return ((NotificationCompat.MessagingStyle.Message) message).getText();
    }
}
