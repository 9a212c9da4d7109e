/*
 * Checks enum lookup by exact name and by ordinal index, null-tolerant equality, and the
 * reflection helpers in reflection.Classes. getDeclaredFields gathers the fields of a class and
 * its superclasses, static and private ones included. It sorts them by name in a stable order and
 * caches the resulting array for each class. FieldComparator orders fields by name and puts null
 * first.
 */
package com.zalvonex.android.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.zalvonex.android.core.reflection.Classes;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Enums and the cached reflection of reflection.Classes. */
public class EnumsTest {

    enum Side { HEADS, TAILS, EDGE }

    /**
     * Base and Child both declare alpha, which gives the sort a tie to order; the private zeta and
     * the static beta show that such fields are included.
     */
    static class Base {
        private int zeta;
        int alpha;
    }

    static class Child extends Base {
        static int beta;
        private int alpha;
    }

    @Test
    public void enumIsFoundByNameAndIndex() {
        assertEquals(Side.TAILS, Enums.of(Side.class, "TAILS"));
        // indexOf gives the ordinal position, and EDGE is the third constant.
        assertEquals(2, Enums.indexOf(Side.class, Side.EDGE));
        assertTrue(Enums.same(Side.HEADS, Side.HEADS));
        assertEquals(Side.EDGE, Classes.findEnum(Side.class, "EDGE"));
    }

    @Test
    public void lookupsAreExactAndNullTolerant() {
        assertNull(Enums.of(Side.class, "tails"));
        assertNull(Classes.findEnum(Side.class, "Edge"));
        assertEquals(0, Enums.indexOf(Side.class, Side.HEADS));
        // A null constant gives -1 instead of throwing, while a null class does throw.
        assertEquals(-1, Enums.indexOf(Side.class, null));
        // same treats two nulls as equal and a single null as different.
        assertTrue(Enums.same(null, null));
        assertFalse(Enums.same(Side.HEADS, null));
        assertFalse(Enums.same(null, Side.HEADS));
        assertFalse(Enums.same(Side.HEADS, Side.TAILS));
        // An empty name is an argument fault, while a name that matches nothing gives null.
        assertThrows(IllegalArgumentException.class, () -> Enums.of(Side.class, ""));
        assertThrows(IllegalArgumentException.class, () -> Enums.of(null, "HEADS"));
        assertThrows(IllegalArgumentException.class, () -> Enums.indexOf(null, Side.HEADS));
        assertThrows(IllegalArgumentException.class, () -> Classes.findEnum(Side.class, null));
    }

    @Test
    public void declaredFieldsIncludeInheritedSortedAndCached() throws Exception {
        Field[] fields = Classes.getDeclaredFields(Child.class);
        List<String> names = new ArrayList<>();
        for (Field field : fields) {
            names.add(field.getName());
        }
        // Four names come from the two classes: Child's alpha and static beta, plus Base's alpha
        // and private zeta.
        assertEquals(Arrays.asList("alpha", "alpha", "beta", "zeta"), names);
        // The sort is stable: the subclass's field of the same name comes first.
        assertEquals(Child.class, fields[0].getDeclaringClass());
        assertEquals(Base.class, fields[1].getDeclaringClass());
        // The same array instance comes back, so callers share the cached array.
        assertSame(fields, Classes.getDeclaredFields(Child.class));
        // Base alone gives only its own two fields, with no subclass fields mixed in.
        assertEquals(2, Classes.getDeclaredFields(Base.class).length);
        assertThrows(IllegalArgumentException.class, () -> Classes.getDeclaredFields(null));
    }

    @Test
    public void fieldComparatorPutsNullsFirst() throws Exception {
        Field alpha = Base.class.getDeclaredField("alpha");
        Field zeta = Base.class.getDeclaredField("zeta");
        Field[] fields = {zeta, null, alpha};
        Arrays.sort(fields, new Classes.FieldComparator());
        assertArrayEquals(new Field[]{null, alpha, zeta}, fields);
    }
}
