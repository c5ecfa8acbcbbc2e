/*
 * Checks that a PageList holding two ZXTeacherInfo entries comes back equal after being put in a
 * Bundle, written into a Parcel and read back out.
 */
package com.ralronex.qbbenefit.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The consult teachers' page travels in a Bundle as a Parcelable (written by the parcelize plugin). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageListParcelTest {

    @Test
    public void pageListSurvivesABundleRoundTrip() {
        ZXTeacherInfo teacher = new ZXTeacherInfo(7, "icon.png", "Teacher", "12", "4.9",
                Arrays.asList("family", "study"));
        // The second entry has an empty icon and a null list, so the parcel code is also run with
        // a missing list.
        ZXTeacherInfo noFields = new ZXTeacherInfo(8, "", "Other", "0", "0", null);
        PageList page = new PageList(Arrays.asList(teacher, noFields), 2, 1, 10, 1);
        Bundle bundle = new Bundle();
        bundle.putParcelable("page", page);

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading, or readBundle would start after the
        // data just written.
        parcel.setDataPosition(0);
        // The class loader of PageList lets the Bundle find the Parcelable classes when it unpacks
        // the entry.
        Bundle read = parcel.readBundle(PageList.class.getClassLoader());
        parcel.recycle();

        PageList back = read.getParcelable("page");
        assertEquals(page, back);
    }
}
