/*
 * Robolectric tests of generated view bindings inside a set-up AppCompatActivity. The first test
 * finds each listed binding's static inflate by reflection, calls it with as many leading
 * arguments of (inflater, parent, false) as it takes, and checks that getRoot is not null. The
 * second binds the inflated chat input dialog layout. The third binds an empty ConstraintLayout
 * and expects a NullPointerException naming the missing id.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import com.weldemex.live.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.databinding.PublishBinding;
import app.databinding.UnreadMsgListBinding;

/**
 * Each of these view bindings inflates its layout and finds every view it binds with the type it
 * binds; a missing id or another view type makes bind throw.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = android.app.Application.class)
public class AppBindingTest {

    /**
     * Every class listed here needs a public static inflate method, and the first test inflates
     * only the classes in this list.
     */
    private static final Class<?>[] BINDINGS = {
            BjyDialogItemMeetingTimeBinding.class,
            BjyDialogSelectMeetingTimeBinding.class,
            BjyFragmentChatMessageBinding.class,
            BjyItemChatBinding.class,
            BjyItemShortLearnPointBinding.class,
            ControllerBottomBarBinding.class,
            ControllerTopBarBinding.class,
            GestureNoticeBinding.class,
            SpeakerViewBinding.class,
            PublishBinding.class,
            UnreadMsgListBinding.class
    };

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup drives the activity to resumed; its context is what every test inflates with.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Class<?> binding : BINDINGS) {
            try {
                Object bound = null;
                // getMethods has no defined order, so when a binding has several inflate
                // overloads, any one of them may be the one called; the argument trimming below
                // fits each shape.
                for (Method inflate : binding.getMethods()) {
                    if (!inflate.getName().equals("inflate")) {
                        continue;
                    }
                    // (inflater), (inflater, parent) for a <merge> layout, (inflater, parent, attach)
                    Object[] args = {inflater, new ConstraintLayout(activity), false};
                    // copyOf trims the arguments to the method's parameter count. One parameter
                    // gets only the inflater, two add a ConstraintLayout parent, and three add
                    // attachToParent false. The receiver is null because inflate is static.
                    bound = inflate.invoke(null, java.util.Arrays.copyOf(args, inflate.getParameterCount()));
                    break;
                }
                // If no inflate method was found, bound stays null and calling getRoot on it fails
                // the test.
                assertNotNull(binding.getSimpleName(), binding.getMethod("getRoot").invoke(bound));
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the failure names the binding and shows the
                // real cause from inflation or getRoot.
                throw new AssertionError(binding.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
        }
    }

    @Test
    public void theChatInputDialogsLayoutBindsItsBarAndEmojiPanel() {
        // Inflates with a FrameLayout as parent but does not attach, so layout params resolve
        // while the view stays detached.
        View content = LayoutInflater.from(activity).inflate(R.layout.bjy_dialog_message_send, new FrameLayout(activity), false);

        ChatInputBinding binding = ChatInputBinding.bind(content);

        // The included bar's root carries the include's id, chat_input_bar.
        assertEquals(R.id.chat_input_bar, binding.chatInputBar.getRoot().getId());
        // The emoji panel starts out hidden.
        assertEquals(View.GONE, binding.dialogMessageSendEmoji.getVisibility());
    }

    @Test
    public void aLayoutWithoutOneOfTheViewsNamesTheMissingId() {
        try {
            // An empty layout has none of the bound views, so bind must throw, and reaching fail()
            // fails the test.
            ChatEditBarBinding.bind(new ConstraintLayout(activity));
            fail();
        } catch (NullPointerException e) {
            // The message ends with the missing view's resource name, id/chat_et.
            assertTrue(e.getMessage(), e.getMessage().endsWith("id/chat_et"));
        }
    }
}
