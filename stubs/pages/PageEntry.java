// Stands in for an unidentified library's page entry: an id and the state it creates, or null.
package pages;

public interface PageEntry {
    PageState createState();

    int getId();
}
