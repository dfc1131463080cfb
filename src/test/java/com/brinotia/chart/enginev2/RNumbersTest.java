package com.brinotia.chart.enginev2;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;

import org.junit.Test;

public class RNumbersTest {

    /** The chart engine's own R holds fixed numbers; res/values/public.xml pins the app's R to them. */
    @Test
    public void engineIdsMatchTheAppR() throws Exception {
        for (Class<?> kind : R.class.getDeclaredClasses()) {
            // Each nested engine R class must have an app R class with the same simple name, or
            // the test throws.
            Class<?> app = Class.forName("vn.brinotia.bvsc.mts.R$" + kind.getSimpleName());
            for (Field f : kind.getDeclaredFields()) {
                // R fields are static, so they are read with a null instance.
                assertEquals(kind.getSimpleName() + "." + f.getName(),
                        f.getInt(null), app.getField(f.getName()).getInt(null));
            }
        }
    }
}
