package payment.renbevia.com.payment;

public final class R {

    public static final class string {
        public static final int app_name = 0x7f0803d8;
        public static final int try_again = 0x7f0802fb;
    }
}
