package c.d.b.k.e;

public interface b_2 {

    /**
     * Gets false only when the read setting equals 1.
     */
    void a(boolean isDisplay);
}
