package app.model;

import java.io.Serializable;

public class LabelFormat implements Serializable {
}
