// Stand-in for the mobile-ads SDK, under the name that the app calls: the listener told when the ads have started.
package w3;

public interface c_2 {
    void a(b_2 initializationStatus);
}
