package net.alnelia;

/**
 * Carries no members.
 */
public class RpcPlaceholder {
}
