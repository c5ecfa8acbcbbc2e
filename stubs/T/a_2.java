// Stand-in for the BSY SDK's reports (shrunk; not served): told the server's answer to a report,
// or its failure.
package T;

public interface a_2<D> {
    void a(String data);

    void a(Throwable t);
}
