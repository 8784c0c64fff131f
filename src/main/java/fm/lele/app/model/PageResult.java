package fm.lele.app.model;

import java.io.Serializable;
import java.util.List;

/**
 * One bucket (album) of photos on the phone as the bucket grid shows it: its photos as ImageItem
 * elements (the first is the cover), its name and how many photos it holds (count). The
 * fields are public because the adapter reads them directly.
 */
public class PageResult implements Serializable {
    public List<ImageItem> items;
    public String name;
    public int count;
}
