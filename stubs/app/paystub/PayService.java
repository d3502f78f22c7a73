// Stand-in for the payment service (billing): answers unpaid; only a test's own call may make it answer paid.
package paystub;

public class PayService {

    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /** Takes the payment of an order; true when it was paid. */
    public static boolean pay(String ordercode, double money, int paytype) {
        return paid;
    }
}
