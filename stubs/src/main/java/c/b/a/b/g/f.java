package c.b.a.b.g;

/** Stand-in for the Play services success listener: gets a successful task's result. */
public interface f<T> {
    void d(T result);
}
