// Stand-in for the mobile-ads SDK, under the name that the app calls: the status that starting the ads
// reports. The stand-in has no adapters to report on.
package w3;

public class b_2 {
}
