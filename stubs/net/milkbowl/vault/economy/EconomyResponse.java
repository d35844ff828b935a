// Stand-in for Vault's EconomyResponse: what a withdrawal took and left.
package net.milkbowl.vault.economy;

public class EconomyResponse {
    public final double amount;
    public final double balance;

    /**
     * Unlike Vault's, it carries no response type or error message.
     */
    public EconomyResponse(double amount, double balance) {
        this.amount = amount;
        this.balance = balance;
    }
}
