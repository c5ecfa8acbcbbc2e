package app.databinding;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;

/**
 * Each view binding inflates its layout and finds every view it binds, with the type it binds:
 * a missing id or another view type makes bind throw.
 */
@RunWith(AndroidJUnit4.class)
@Config(sdk = 35, application = android.app.Application.class)
public class AppDatabindingTest {

    private static final Class<?>[] BINDINGS = {
            CaseLibraryModuleBinding.class,
            CircleListFragmentBinding.class,
            ClassSelectGuideBinding.class,
            ClockGuideBinding.class,
            HomeConsultBinding.class,
            HomeLive3Binding.class,
            InspirationBaseBinding.class,
            LearnConsultModuleBinding.class,
            LearnExamPoolModuleBinding.class,
            LearnLiveModule3Binding.class,
            LearnLiveModuleItem2Binding.class,
            LearnOne2OneItemBinding.class,
            LearnTestModuleBinding.class,
            LearnTodayLiveBinding.class,
            LearningCircleBinding.class,
            LearningCircleBinding2.class,
            MineCircleBinding.class,
            QbPublishBinding.class,
            SetPlanBinding.class,
            VideoModuleBinding.class,
            WeekReportItemBinding.class
    };

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Class<?> binding : BINDINGS) {
            try {
                Object bound = null;
                for (java.lang.reflect.Method inflate : binding.getMethods()) {
                    if (!inflate.getName().equals("inflate")) {
                        continue;
                    }
                    // The forms the bindings have: (inflater), (inflater, parent) for a <merge>
                    // layout, and (inflater, parent, attachToParent).
                    Object[] args = {inflater, new FrameLayout(activity), false};
                    bound = inflate.invoke(null, java.util.Arrays.copyOf(args, inflate.getParameterCount()));
                    break;
                }
                assertNotNull(binding.getSimpleName(), binding.getMethod("getRoot").invoke(bound));
            } catch (InvocationTargetException e) {
                throw new AssertionError(binding.getSimpleName() + ": " + e.getCause(), e.getCause());
            }
        }
    }
}
