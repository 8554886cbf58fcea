package unnamed;

import com.google.common.graph.Network;

/**
 * Traversal functions for {@link Network}.
 *
 * @param <N> node type
 * @param <E> edge type
 */
public final class NetworkTraversal<N, E> {

    /**
     * The result comes straight from Guava, which throws IllegalArgumentException for a node not
     * in the network.
     */
    public static Iterable predecessorsOf(Network $this_predecessorsOf, Object node) {
        return $this_predecessorsOf.predecessors(node);
    }

    public static Iterable successorsOf(Network $this_successorsOf, Object node) {
        return $this_successorsOf.successors(node);
    }
}
