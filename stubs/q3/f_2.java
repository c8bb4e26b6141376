// Stand-in for the mobile-ads SDK, under the name that the app calls: an ad request, made by its builder.
package q3;

public class f_2 {

    public static class a_2 {
        /** Builds the request. */
        public f_2 c() {
            return new f_2();
        }
    }
}
