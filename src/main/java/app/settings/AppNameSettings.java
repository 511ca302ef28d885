package app.settings;

import java.io.Serializable;

public class AppNameSettings implements Serializable {
}
