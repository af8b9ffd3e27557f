package standin;

/**
 * Stand-in for the app store's billing, which is not rebuilt here: every purchase answers unpaid.
 * Only a test's own call to answerPaid makes it answer paid.
 */
public class Billing {

    private static boolean paid;

    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Asks the store to sell itemId; true when it was paid.
     */
    public static boolean purchase(String itemId) {
        return paid;
    }
}
