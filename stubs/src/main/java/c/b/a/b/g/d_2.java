package c.b.a.b.g;

/** Stand-in for the Play services completion listener: called once a task is complete. */
public interface d_2<T> {
    void a(i<T> task);
}
