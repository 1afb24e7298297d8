// Script the reader page adds to every chapter it loads; the page itself (bridge/index.html) does the work.
