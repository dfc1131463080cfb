/*
 * Orders Size values by ascending height only; sizes of equal height compare as equal whatever
 * their width.
 */
package app.ekyc.ui;

import android.util.Size;

import java.util.Comparator;

public class SizeHeightComparator implements Comparator<Size> {

    public SizeHeightComparator(ApiClient fragment) {
    }

    @Override
    public int compare(Size size1, Size size2) {
        return size1.getHeight() - size2.getHeight();
    }
}
