package print;

import java.io.Serializable;

public class PrintCommandTask implements Serializable {
}
