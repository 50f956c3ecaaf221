// Stand-in for Firebase's dependency Provider.
package inject;

public interface Provider {
    Object get();
}
