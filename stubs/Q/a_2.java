// Stand-in for the BSY SDK's reports (shrunk; not served): a report's level.
package Q;

public enum a_2 {
    INFO, ERROR
}
