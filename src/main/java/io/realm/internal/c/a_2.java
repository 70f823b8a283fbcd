package io.realm.internal.c;

/**
 * Simple pair class.
 * @param <F> the type of the wrapped first object
 * @param <S> the type of the wrapped second object
 */
public final class a_2<F, S> {
    public F a;
    public S b;

    private a_2(F first, S second) {
        this.a = first;
        this.b = second;
    }

    /**
     * Create a pair, inferring the types since the constructor is private.
     */
    public static <A, B> a_2<A, B> a(A first, B second) {
        return new a_2<A, B>(first, second);
    }

    /**
     * Null-safe equality: two nulls are equal, and one null never equals a non-null value.
     */
    private static boolean b(Object x, Object y) {
        return x == y || (x != null && x.equals(y));
    }

    @Override
    public final boolean equals(Object o) {
        // Also rejects null. Type arguments are not compared, only the two members.
        if (!(o instanceof a_2<?, ?>)) {
            return false;
        }
        a_2<?, ?> rhs = (a_2<?, ?>) o;
        return b(rhs.a, a) && b(rhs.b, b);
    }

    @Override
    public final int hashCode() {
        // XOR of the member hashes, with null counted as 0. Pairs (x, y) and (y, x) hash alike,
        // and (x, x) hashes to 0.
        return (a == null ? 0 : a.hashCode()) ^ (b == null ? 0 : b.hashCode());
    }

    @Override
    public final String toString() {
        return "Pair{" + a + " " + b + "}";
    }
}
