package app.listeners;

/*
	Marker class used when FileBrowserItemClickListener reports an error.
*/
public class BrowserClickProbe
{
}
